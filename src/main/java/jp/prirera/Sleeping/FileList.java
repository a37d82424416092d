/*
 * Lists each stage's data file names and expected byte sizes as parallel arrays, where
 * dataList[s][i] and dataSize[s][i] describe the same file. Helpers give a stage's total size and
 * its largest file size.
 */
package jp.prirera.Sleeping;

public class FileList {
	
	//ダウンロードデータリスト
	public static final String[][] dataList =	{
		{
				
			"slp_01",
			"slp_02",
			"slp_03",
			"slp_04",
			"slp_05",
			"slp_06",
			"slp_07",
			"slp_08",
			"slp_09",
			"slp_10",
			"slp_11",
			"slp_12",
			"slp_13",
			"slp_14",
		}
	};
	
	//データサイズ一覧
	public static final int[][] dataSize = {
		{
			
			61168584,
			258201585,
			10142781,
			29261953,
			14484482,
			17514411,
			41130425,
			20215148,
			11376042,
			17251833,
			18387703,
			26156953,
			27559563,
			12514563,
		}
	};
	
	//各データサイズの総計を返す
	public static int getSize(int game_count){
		// Stage 0 totals 565366026 bytes, which fits in an int.
		int allSize = 0;
		for(int cnt2 = 0; cnt2 < dataSize[game_count].length; cnt2++){
			allSize += FileList.dataSize[game_count][cnt2];
		}

		return allSize;
	}
	
	//各データサイズの最大値を返す
	public static int getMaxSize(){
		// Gives the largest size across all stages; with the single stage listed, that is
		// 258201585, for slp_02.
		int max_size = 0; 
		for(int cnt1 = 0; cnt1 < dataSize.length; cnt1++){
			for(int cnt2 = 0; cnt2 < dataSize[cnt1].length; cnt2++){
				if(max_size < FileList.dataSize[cnt1][cnt2]){
					max_size = FileList.dataSize[cnt1][cnt2];
				}
			}
		}
		return max_size;
	}
	
	//各データサイズの最大値を返す
	public static int getMaxSize(int game_count){
		int max_size = 0; 
		for(int cnt2 = 0; cnt2 < dataSize[game_count].length; cnt2++){
			if(max_size < FileList.dataSize[game_count][cnt2]){
				max_size = FileList.dataSize[game_count][cnt2];
			}
		}
		return max_size;
	}
}
