package com.velvimex.cypcloudcheck.basecomponents.retrofit.progress;

/**
 * 响应body读取进度监听器
 * 
 *
 */
public interface ProgressListener {
	
	/**
	 * 
	 * @param currentBytes	已经读取的字节数
	 * @param contentLength	总字节数
	 */
	void onProgress(long currentBytes ,long contentLength ,boolean done) ;

}
