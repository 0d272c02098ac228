/*
 * Callbacks a connection reports to its client: authorization, failure and guidance data.
 */
package com.jalrorio.api.naviservice.tmap.FuncEDC;

import com.jalrorio.api.naviservice.tmap.StructEDC.EDC;

public interface TmapCallback {
	void onAuthorized();
	void onFailed(int errCode, String errMsg);
	void onGuidance(EDC rgInfo);
}
