/*
 * Runs the stage 0 download off the calling thread, then tells the parent it finished unless
 * dataGetFlag was cleared.
 */
package jp.prirera.Sleeping;

//ダウンロードスレッド
public class DoSomethingThread extends Thread {
	private MainView parent;
	
	public DoSomethingThread(MainView aParent)
	{
		parent = aParent;
	}
	
	@Override
	public void run() {
		//ファイルダウンロード処理       
		parent.dataDownload.dataDownload(0);
		
		if(parent.dataDownload.dataGetFlag){
			parent.downloadFinished();
		}
	}
}
