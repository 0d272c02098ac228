/*
 * Callbacks through which an authorization request reports its start, progress, cancellation,
 * failure or the finished TmapAuthorization.
 */
package com.skt.tmap.standard.interlock;

import com.skt.tmap.standard.network.Requester;

public interface TmapEDCApi$AuthorizationCallback {
	public void onStart(Requester requester);
	public void onComplete(TmapAuthorization authObject);
	public void onProgress(float progress);
	public void onCancel();
	public void onFail(int error, String errorMessage);
}
