/*
 * Holds app-wide constants and enums for layout, download results, dialogs and screen modes.
 * Helpers build LinearLayout parameters and use reflection to look up a generated resource ID by
 * folder and name.
 */
package jp.prirera.Sleeping;

import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Const {
	public static final float kBaseHeight = 480.0f;
	
	public static final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	public static final int FP = LinearLayout.LayoutParams.FILL_PARENT;
	
	public static final int kWhiteInOutMS = 500;
	
	//データダウンロードパス
	//(システムプロパティ jp.prirera.Sleeping.downloadPath で変更可)
	public static final String kDownloadPath = System.getProperty("jp.prirera.Sleeping.downloadPath",
			"http://www.download-host.example/ftp_user06/ftpdata/android/sleeping/");
	
	//ダウンロード関連
	public enum DataDownloadCode {
		DL_OK,							//OK
		DL_NETWORK_NOT_CONNECT,			//ネットワークに未接続
		DL_SDCARD_NOT_RECOGNITION,		//SDカードが認識されない
		DL_SDCARD_DATA_INSFFICIENCY,	//SDカードの容量不足
	}
	
	//SDCardフォルダ名
    public static final String kSDCardFolderName = "/.jp.prirera.Sleeping/";
    
  //ダイアログコード
    public enum DialogCode{
    	DIALOG_DL_CHECK,
		DIALOG_DL_ERROR,
		DIALOG_SUSPENSION,
    }
	
	//モード情報
	public enum ModeInfo{
		MODE_LOGO,
		MODE_TITLE,
		MODE_CHAPTER,
		MODE_PRESET,
		MODE_CUSTOMIZE,
	}
	
	public static LinearLayout.LayoutParams createParam(int aWidth,int aHeight){
		return new LinearLayout.LayoutParams(aWidth, aHeight); 
	}
	
	public static LinearLayout.LayoutParams createParam(int aWidth,int aHeight,int aGravity){
		return new LinearLayout.LayoutParams(aWidth, aHeight,aGravity); 
	}
	
	/**
	 * リソースIDを返す
	 * 
	 * @param aFolder フォルダ
	 * @param aFileName ファイル名
	 * @return ID
	 */
	public static Integer getResourceID(String aFolder,String aFileName) {
		   // Walks the nested classes of R, such as drawable, and picks the one whose simple name
		   // equals aFolder. It then returns the value of the first field whose name matches
		   // aFileName.
		   Class<?> rc[] = R.class.getClasses();
		   for (Class<?> c : rc) {
		      if (c.getSimpleName().equals(aFolder)) {
		         Field[] fs = c.getFields();
		         for (Field f : fs) {
		            try {
		               String fileName = f.getName();

		               // aFileName is used as a regular expression anchored at both ends, so a
		               // plain name must match a field name exactly. For example, "time_3" matches
		               // only the field time_3, while regex metacharacters in the name act as
		               // patterns.
		               Pattern p = Pattern.compile("^" +aFileName+ "$");
		               Matcher m = p.matcher(fileName);
		               if (m.matches()) {
		                  // Resource fields are static, so the object passed to get is ignored and
		                  // the field's int value is boxed into the returned Integer.
		                  return (Integer) f.get(fileName);
		               }
		            }
		            catch(IllegalArgumentException e) {
		               e.printStackTrace();
		            } catch (IllegalAccessException e) {
		               e.printStackTrace();
		            }
		         }
		      }
		   }
		   // -1 is boxed and returned when no folder or field matched.
		   return -1;
	}	
	
	
}
