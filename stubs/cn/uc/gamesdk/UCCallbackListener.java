/* Stand-in for UC's game SDK (closed, served by no registry): only what UcPlatform calls. */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
