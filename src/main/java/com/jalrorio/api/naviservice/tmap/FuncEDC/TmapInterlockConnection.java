/*
 * Holds one binding to the remote interlock service and carries it from authorization to live
 * guidance. onServiceConnected stores the service proxy, selects the server and requests
 * authorization. onFail unbinds and reports failure, while onComplete checks authority, registers
 * this object for callbacks and reports authorization. Each guidance callback is an XML string
 * that is cleaned, parsed into an EDC, joined with satellite info and passed to the TmapCallback.
 * Failures are counted, and every so often the raw string is appended to a file.
 */
package com.jalrorio.api.naviservice.tmap.FuncEDC;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.jalrorio.api.naviservice.tmap.StructEDC.EDC;
import com.jalrorio.api.naviservice.tmap.StructEDC.EDCSatellite;
import com.skt.tmap.standard.interlock.IRemoteTmapInterlockCallback;
import com.skt.tmap.standard.interlock.IRemoteTmapInterlockCallback$Stub;
import com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService;
import com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService$Stub;
import com.skt.tmap.standard.interlock.TmapAudioData;
import com.skt.tmap.standard.interlock.TmapAuthorization;
import com.skt.tmap.standard.interlock.TmapEDCApi;
import com.skt.tmap.standard.interlock.TmapEDCApi$AuthorizationCallback;
import com.skt.tmap.standard.interlock.TmapEDCApi$AuthorizationData;
import com.skt.tmap.standard.interlock.TmapEDCApi$ServerType;
import com.skt.tmap.standard.network.Requester;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class TmapInterlockConnection extends IRemoteTmapInterlockCallback$Stub implements ServiceConnection, TmapEDCApi$AuthorizationCallback {
	
	private final String tag = "TmapInterlock";
	/**
	 * Folder on external storage where failed guidance strings are written.
	 */
	private final String logDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/SmartHUD_TMAP_LOG";
	
	private Context context;
	private IRemoteTmapInterlockParcelMsgService service;
	private String serialNo;
	private Serializer serializer;
	private TmapCallback callback;
	private int serverType;
	/**
	 * errorCount counts down on each failed guidance update and is reset to errorLimit when it is
	 * spent; both start at 10 in the constructor.
	 */
	private int errorCount;
	private int errorLimit;
	/** Set once this connection is unbound, by onFail or by the connector, so it is unbound once. */
	boolean unbound = false;

	public TmapInterlockConnection(Context context) {
		super();
		this.errorCount 	= 10;
		this.errorLimit 	= 10;
		this.context		= context;
		setServerType(1);
		this.callback		= null;
		this.serialNo		= "";
		this.serializer		= new Persister(new AnnotationStrategy());
	}
	
	/**
	 * Tmap 최초 인증 요청 정보
	 */
	private TmapEDCApi$AuthorizationData buildAuthorizationData() {
		// The serial comes from setSerialNo, or is empty when none was set; forced login is
		// requested.
		TmapEDCApi$AuthorizationData data = new TmapEDCApi$AuthorizationData();
		data.serviceType = 1;
		data.manufacturerType = 8;
		data.modelName = "smarthud";
		data.serialNo = serialNo;
		data.isForceLogin = true;
		return data;
	}
	
	/**
	 * 연결 서버 타입이 LIVE/DEV 환경인지를 선택적으로 결정할 수 있음.
	 */
	public void setServerType(int serverType){
		this.serverType = serverType;
	}
	
	/**
	 * 티맵으로 부터 콜백 받을 객체 설정
	 */
	public void setCallback(TmapCallback callback) {
		this.callback = callback;
	}
	
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	
	/**
	 * 특정 상태값 확인
	 */
	public boolean getStatus(int viewId) throws RemoteException {
		return service == null ? false : service.getTmapStatus(viewId);
	}

	/**
	 * 1. 서비스가 연결되면 서버 타입을 정하고 인증을 요청한다.
	 */
	@Override
	public void onServiceConnected(ComponentName Component, IBinder iService) {
		// 1) 서비스 바인딩
		service = IRemoteTmapInterlockParcelMsgService$Stub.asInterface(iService);
		// 2) 연결 서버 타입이 LIVE/DEV 환경인지를 선택적으로 결정할 수 있음.
		switch (serverType) {
		// Type 1 selects the release server and 2 the develop server; any other value makes no
		// call, leaving the API's setting as it was.
		case 1:
			TmapEDCApi.SetServerType(TmapEDCApi$ServerType.Release);
			break;
		case 2:
			TmapEDCApi.SetServerType(TmapEDCApi$ServerType.Develop);
			break;
		}
		// 3) 최초 인증 요청
		TmapEDCApi$AuthorizationData data = buildAuthorizationData();
		TmapEDCApi.RequestAuthorization(context, data, this);
	}

	/**
	 * 2. 인증 실패
	 */
	@Override
	public void onFail(int errorCode, String message) {
		// The binding is dropped first, unless the connector dropped it already, then the callback
		// is told.
		if (!unbound)
			context.unbindService(this);
		unbound = true;
		callback.onFailed(errorCode, message);
	}

	@Override
	public void onCancel() {

	}

	/**
	 * 3. 인증 성공
	 */
	@Override
	public void onComplete(TmapAuthorization completedAuthorization) {
		// 1) 티맵 사용 가능성 체크
		try {
			// Callbacks are registered only when the authority check passes, but onAuthorized runs
			// either way; the client then checks status and disconnects if it is false.
			if (service.checkTmapAuthority(completedAuthorization)) {
				service.setTmapStauts(6);
				// 2) 실시간으로 변화되는 내역을 콜백 받기 위한 callback 등록
				service.registerTmapCallback(this);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		callback.onAuthorized();
	}

	@Override
	public void onStart(Requester arg0) {

	}

	@Override
	public void onProgress(float arg0) {

	}

	@Override
	public void onServiceDisconnected(ComponentName component) {
		// Loss of the remote service is reported as failure code 0 with an empty message.
		callback.onFailed(0, "");
	}

	@Override
	public void onTmapAudioCallback(TmapAudioData tmapAudioData) {
		
	}

	@Override
	public void onTmapRGCallback(String rgInfo) {
		try {
			EDC edc = null;
			if(rgInfo != null) {
				// Empty null elements are removed and one list class name is replaced by another
				// before the XML is parsed into an EDC.
				rgInfo = rgInfo.replaceAll("<null/>", "");
				rgInfo = rgInfo.replaceAll("com.skp.vsm.data.navi.TBTListInfo", "com.skt.tmap.rg.data.TBTListInfo");
				edc = serializer.read(EDC.class, rgInfo);
			}
			// Satellite info is fetched even when rgInfo is null, so an empty EDC can still carry
			// it to the client.
			String sateInfo = service.getTmapInfo(1);
			if(edc==null) edc=new EDC();
			if(edc != null && sateInfo != null) { 
				edc.satellite = serializer.read(EDCSatellite.class, sateInfo);
			}
			callback.onGuidance(edc);
		} catch(Exception ex) {
			
			ex.printStackTrace();
			
			// Post-decrement: with errorCount at 10, failures 1 to 10 only count down to 0, and
			// the 11th sees 0, resets to 10 and writes a log. That gives one log per 11 failures
			// in total, since successes do not reset the count.
			if(errorCount-- <= 0) {
				errorCount = errorLimit;
				
				Date now = new Date(System.currentTimeMillis()); //현재시간을 가져와 Date형으로 저장한다
		        // 현재 시간을 지정 포맷으로 표시
		        SimpleDateFormat sdfNow = new SimpleDateFormat("HH_mm_ss", Locale.getDefault());
		        String formatDate = sdfNow.format(now);
		        
		        // The file name holds only the time of day, so failures in the same clock second
		        // append to one file; a null rgInfo writes nothing.
		        writeLog("error_SmartHUD_Tmap_Log_"+formatDate+".txt", rgInfo);
			}
		}
	}
	
	private void writeLog(String fileName, String content) {
		
		if(fileName != null && content != null) {
			File tmpFile = new File(logDir);
			if(!tmpFile.exists()) {
				tmpFile.mkdirs();
			}
			try {
				tmpFile = new File(logDir, fileName);
				
				if(!tmpFile.exists()) {
					tmpFile.createNewFile();
				}
				
				// BufferedWriter 와 FileWriter를 조합하여 사용 (속도 향상)
				BufferedWriter fw = new BufferedWriter(new FileWriter(tmpFile, true));
				
				try {
					fw.write(content);
				} finally {
					fw.close();
				}
				
				// Scanning registers the new file with the media store; write errors are logged,
				// not thrown.
				MediaScannerConnection.scanFile(context, 
		 	               new String[] { tmpFile.toString() }, null, 
		 	               null);
			} catch (IOException e) {
				Log.e("Exception", "File write failed: " + e.toString());
			}
		}
	}
}
