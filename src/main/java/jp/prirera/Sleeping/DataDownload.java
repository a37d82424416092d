/*
 * Checks, verifies and downloads a stage's data files into a fixed folder on external storage.
 * downloadCheck gates a download by checking network, then a mounted card, then free space.
 * dataDownload walks the stage's FileList entries, skips files already in the folder and fetches
 * the rest through getFile, which streams bytes and advances the parent's progress dialog.
 * dataGetFlag is shared with the caller: clearing it stops getFile at its next read and stops
 * further fetches. dataExistCheck confirms every expected file exists with its exact expected
 * size.
 */
package jp.prirera.Sleeping;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DataDownload {
	private MainView parent;
	public boolean dataGetFlag;
	/**
	 * Bytes read for the current file that have not yet become a progress step; reset per file.
	 */
	private int getDataByte;
	/**
	 * Bytes counted for the stage so far, including the full sizes of files skipped as already
	 * present.
	 */
	private int getAllDataByte;
	/**
	 * Expected total bytes of the stage, from FileList.getSize.
	 */
	private int allDataByte;
	
	/**
	 * コンストラクタ
	 * @param aParent 親
	 */
	public DataDownload(MainView aParent){
		parent = aParent;
		dataGetFlag = true;
	}
	
	/**
	 * データの存在を確認
	 * @param aStageNo ステージNo
	 * @return
	 */
	public boolean dataExistCheck(int aStageNo){
		boolean stageFlag = false;
		
		//SDカードがあるかどうか
		if(Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)){
			File root = Environment.getExternalStorageDirectory();
			File fp = new File(root.getPath() + Const.kSDCardFolderName);
			
			if(fp.exists() == false){
				return false;
			}
			// An empty folder means no stage data.
			if(fp.list().length == 0){
				return false;
			}
			
    		String[] flist = fp.list();

    		// For each expected name, scans the listing. Reaching the last entry without a match
    		// returns false; a match checks the file's size and then moves on to the next name.
    		for(int cntA = 0;cntA <  FileList.dataList[aStageNo].length;cntA++){
	    		for(int cntB = 0;cntB < flist.length;cntB++){
	    			if(FileList.dataList[aStageNo][cntA].equals(flist[cntB]) == false){
	    				if(cntB == flist.length - 1)
	    					return false;
	    			}
	    			else{
	        			try {
	            			FileInputStream in = new FileInputStream(
	            					Environment.getExternalStorageDirectory().getPath() 
	            					+ Const.kSDCardFolderName 
	            					+ flist[cntB]);
	            			// available() on a freshly opened FileInputStream gives the local
	            			// file's byte count, which is compared with FileList.dataSize.
	            			int nFileNum = in.available();
	            			in.close();
	            			
	            			if(nFileNum != FileList.dataSize[aStageNo][cntA]){
	            				File file = new File(
		            					Environment.getExternalStorageDirectory().getPath() 
		            					+ Const.kSDCardFolderName 
		            					+ flist[cntB]);
	            				
	            				// A size mismatch, such as from a partial download, deletes the
	            				// file so that the next dataDownload fetches it again.
	            				deleteFile(file);
	            				return false;
	            			}
	            			
	        			} catch (IOException e) {
	        				e.printStackTrace();
	        			}
	    				break;
	    			}
	    		}
    		}
			
    		// Reached only when every expected name was found with a matching size.
    		stageFlag = true;
		}
		
		return stageFlag;
	}

	
	/**
	 * ファイルのダウンロード可否判定
	 * @return コード
	 */
	public Const.DataDownloadCode downloadCheck(int aStageNo){
		//ネットワーク判定
		ConnectivityManager cm =
			(ConnectivityManager)parent.getContext().
				getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if(ni == null || cm.getActiveNetworkInfo().isConnected() == false){
			return Const.DataDownloadCode.DL_NETWORK_NOT_CONNECT;
		}
		
		//SDカードがあるかどうか
		if(Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) == false){
			return Const.DataDownloadCode.DL_SDCARD_NOT_RECOGNITION;
		}
		String path = Environment.getExternalStorageDirectory().getPath();
		StatFs sd = new StatFs(path);
		int sdSize = sd.getAvailableBlocks() / 1024;
		int size =( FileList.getSize(aStageNo) + FileList.getMaxSize(aStageNo)) / 1024;
		
		// Both sides are in KB. Free space is block size times available blocks / 1024, and the
		// need is the stage total plus its largest file, / 1024. For stage 0 the need is
		// (565366026 + 258201585) / 1024 = 804265. With 4096-byte blocks and 300000 free blocks,
		// the free side is 4096 * 292 = 1196032, so the result is DL_OK.
		if(size >= (sd.getBlockSize() * sdSize)){

			return Const.DataDownloadCode.DL_SDCARD_DATA_INSFFICIENCY;
		}
		
		return Const.DataDownloadCode.DL_OK;
	}
	
	/**
	 * データのダウンロード
	 * @param aGameCount ゲームカウント
	 */
	public void dataDownload(int aGameCount){
		int cnt;
    	
    	// Secondary progress starts at the stage number, then is overwritten for each file.
    	parent.progressDialog.setSecondaryProgress(aGameCount);
    	
    	//全体のサイズを測定
    	getAllDataByte = 0;
    	allDataByte = FileList.getSize(aGameCount);
    		
    	for(int cntA = 0;cntA <  FileList.dataList[aGameCount].length;cntA++){
	    	//ダウンロードするデータサイズを計算
			getDataByte = 0;
	    	parent.progressDialog.setProgress(0);
	    	// Primary progress counts KB of the current file; getFile adds one step per 1024 bytes
	    	// read.
	    	parent.progressDialog.setMax(FileList.dataSize[aGameCount][cntA] / 1024);
	    	
	    	// Shows overall progress scaled to the current file's maximum: the percent of the
	    	// stage done (integer division) times the file's KB, over 100. For example, on the
	    	// second file of stage 0, 61168584 / 5653660 = 10 percent, and 252149 * 10 / 100 =
	    	// 25214.
	    	parent.progressDialog.setSecondaryProgress(
	    			(FileList.dataSize[aGameCount][cntA] / 1024) *	//パート全体のサイズ
	    			(getAllDataByte  / (allDataByte / 100)) / 100);	//現在までに受け取ったサイズ
	    	
	    	//SDカードに同じデータが入っていないかチェック
	    	File root = Environment.getExternalStorageDirectory();
	    	File fp = new File(root.getPath() + Const.kSDCardFolderName);
	    	// mkdir changes nothing and returns false when the folder already exists.
	    	fp.mkdir();
	    	
    		String[] flist = fp.list();
    		
    		// When a name is found, cnt stays below flist.length and the download below is
    		// skipped; only presence is checked here, not size.
    		for(cnt = 0;cnt < flist.length;cnt++){
    			if(FileList.dataList[aGameCount][cntA].equals(flist[cnt])){
    				//ファイルがある場合スキップ
    				//すでにあるデータサイズ分を即加算
    				getAllDataByte += FileList.dataSize[aGameCount][cntA];
    				break;
    			}
    		}
    		
    		//ダウンロードファイルがないなら、ダウンロードする。
    		try{
	    		// A false return means dataGetFlag was cleared during the copy, so the rest of the
	    		// stage is abandoned without reporting failure.
	    		if(dataGetFlag && cnt >= flist.length  ){
	        		if(getFile(FileList.dataList[aGameCount][cntA]) == false)
	        			return;
	    		}
    		}catch(Exception e){
    			e.printStackTrace();
    			//途中までのファイルを消して、失敗を知らせる
    			deleteFile(new File(fp, FileList.dataList[aGameCount][cntA]));
    			parent.downloadFailed();
    			return;
    		}
    	}

    	return;
	}
	
    /**
     * サーバからデータファイルを取得
     * @param aFileName
     * @throws Exception
     */
    public boolean getFile(String aFileName) throws Exception {
        // The server name carries .mp4, but the local file is saved under the bare list name,
        // which is what dataExistCheck and dataDownload look for.
        URL url = new URL(Const.kDownloadPath + aFileName + ".mp4");
        InputStream in = url.openStream();
        
        File root = Environment.getExternalStorageDirectory();
        File file = new File(root.getPath() + Const.kSDCardFolderName + aFileName);
        file.getParentFile().mkdir();
        
        OutputStream out;
        try{
        	// Overwrites any existing file. If the file cannot be opened, the input stream is
        	// closed before rethrowing.
        	out = new FileOutputStream(file, false);
        }catch(IOException e){
        	in.close();
        	throw e;
        }
        try{
            byte [] buf = new byte[1024];
            while (true) {
                int len = in.read(buf);
                if (len <= 0) {
                    break;
                }
                // Checked after each read, so clearing dataGetFlag stops the copy within one
                // buffer and returns false.
                if(dataGetFlag == false){
                	out.close();
                	in.close();
                	return false;
                }
                
                out.write(buf, 0, len);
                
                getDataByte += len;
                getAllDataByte += len;
                
                // Turns bytes into KB steps and keeps the remainder. Because the test is strictly
                // greater than 1024, three reads of 1024 bytes give two steps with 1024 left over.
                if(getDataByte > 1024){
                	getDataByte -= 1024;
                	parent.progressDialog.incrementProgressBy(1);
                }
                
            }
            out.flush();
        }finally{
        	out.close();
        	in.close();
        }
        return true;
    }	
	
	/**
	 * データの削除
	 * @param dirOrFile 削除するファイル先
	 * @return
	 */
	public boolean deleteFile(File dirOrFile) {
	    // A missing path returns true, as if already deleted. Directories are emptied depth first,
	    // and the first child that fails to delete stops the walk with false.
	    if (dirOrFile.exists() == false) {
	        return true;
	    }
	    if (dirOrFile.isDirectory()) {
			String[] children = dirOrFile.list();
			for (int i = 0; i < children.length; i++) {
			    boolean success = deleteFile(new File(dirOrFile, children[i]));
			    if (!success) {
			        return false;
			    }
			}
	    }
	    return dirOrFile.delete();
	}	
}
