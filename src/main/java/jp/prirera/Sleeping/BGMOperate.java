/*
 * Wraps one MediaPlayer that plays a resource as looping background music. bgmSet must run first
 * to create the player; after that, bgmStart and bgmStop toggle playback.
 */
package jp.prirera.Sleeping;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class BGMOperate{
	Context parent;
	private MediaPlayer _mPlayer;

	/**
	 * コンストラクタ
	 * @param aParent 親コンテキスト
	 */
	public BGMOperate(Context aParent){
		parent = aParent;
	}
	
	/**
	 * BGMのセット
	 * @param aResID BGMのリソースID
	 */
	public void bgmSet(int aResID){
		_mPlayer = MediaPlayer.create(
				parent,
				aResID);
	}
	/**
	 * BGMの再生
	 */
	public void bgmStart() {
		if(_mPlayer == null){
			Log.v("bgm player", "is null");
		}
		
		// Does nothing while music is already playing, so repeated calls do not restart the track.
		if (_mPlayer != null && !_mPlayer.isPlaying()) {
			// 頭から再生する
			_mPlayer.seekTo(0);
			// ループするようにする
			_mPlayer.setLooping(true);
			// 再生開始
			_mPlayer.start();
		}
	}
	/**
	 * BGMの停止
	 */
	public void bgmStop() {
		if (_mPlayer != null && _mPlayer.isPlaying()) {
			// 再生中の場合は停止
			_mPlayer.stop();
			// 再生準備
			try {
				// A stopped MediaPlayer cannot start again until it is prepared, so preparing here
				// lets a later bgmStart play from the top.
				_mPlayer.prepare();
			} catch (IOException e) {
			}
		}
	}
	
}
