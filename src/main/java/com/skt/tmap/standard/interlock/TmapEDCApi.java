/*
 * Static entry points that build certification, file-version and file-download requests from the
 * plain data holders and hand each to a new Requester for execution. Authorization wraps the
 * caller's callback so that a certification response, or the failure code 999, becomes a
 * TmapAuthorization built by reflection and keyed with CRYPTO_KEY. The device code sent with
 * authorization joins the app package name with a reordered, letter-substituted form of the
 * phone's line number, then encrypts it through AesCrypto. The server type choice is passed to
 * Requester through a static setter and is not kept by this class.
 */
package com.skt.tmap.standard.interlock;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.skt.tmap.standard.network.AesCrypto;
import com.skt.tmap.standard.network.BaseResponse.ResponseResult;
import com.skt.tmap.standard.network.RequestCallback;
import com.skt.tmap.standard.network.Requester;
import com.skt.tmap.standard.network.request.CertificationRequest;
import com.skt.tmap.standard.network.request.FileRequest;
import com.skt.tmap.standard.network.request.FileVersionRequest;
import com.skt.tmap.standard.network.response.CertificationResponse;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TmapEDCApi {
	/**
	 * Used twice: as the AesCrypto key for the device code, and as the value of the minKeys,
	 * maxKeys and currentKey fields of each created TmapAuthorization.
	 */
	private static final String CRYPTO_KEY = "YOUR_CRYPTO_KEY_";
	// 전화번호의 각 숫자를 문자로 치환하는 표
	private static final Map<Character, Character> LINE_NUM_CRYPTO_MAP;
	
	static {
		Map<Character, Character> lineNumCryptoMap = new HashMap<Character, Character>();
		lineNumCryptoMap.put('0', 'p');
		lineNumCryptoMap.put('1', 'q');
		lineNumCryptoMap.put('2', 'w');
		lineNumCryptoMap.put('3', 'e');
		lineNumCryptoMap.put('4', 'r');
		lineNumCryptoMap.put('5', 't');
		lineNumCryptoMap.put('6', 'y');
		lineNumCryptoMap.put('7', 'u');
		lineNumCryptoMap.put('8', 'i');
		lineNumCryptoMap.put('9', 'o');		
		// Wrapped read-only so the shared static table cannot be altered after class
		// initialization.
		LINE_NUM_CRYPTO_MAP = Collections.unmodifiableMap(lineNumCryptoMap);
	}
	
	// '+82'를 '0'으로 바꾸고, 국번 이후 번호의 순서를 바꾼 뒤 각 숫자를 문자로 치환
	private static String GetEncryptedPhoneNumber(Context context) {
		// Stays empty when the device reports no line number, so the caller then encrypts the
		// package name with nothing appended.
		String number = "";
		
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// getLine1Number can return null, and both following blocks skip their work in that case.
		String line1Number = telephonyManager.getLine1Number();
		if (line1Number != null) {
			// Example: "+821011112222" becomes "01011112222", eleven characters long.
			if (line1Number.startsWith("+82")) {
				line1Number = "0" + line1Number.substring(3);
			}			
		}
		
		if (line1Number != null) {
			String temp = "";
			
			// The first three characters are always dropped. For "01011112222" (length 11) the
			// result is "2222" + "1111" = "22221111"; for a ten-character "0112223333" it is
			// "3333" + "222" = "3333222".
			if (line1Number.length() > 10) {
				temp = line1Number.substring(7) + line1Number.substring(3, 7);	
			}
			else {
				temp = line1Number.substring(6) + line1Number.substring(3, 6);
			}
			
			// Each digit is swapped for its letter from LINE_NUM_CRYPTO_MAP, so "22221111" yields
			// eight letters.
			for (int i = 0, leng = temp.length(); i < leng; i++) {
				number += LINE_NUM_CRYPTO_MAP.get(temp.charAt(i));
			}
		}

		return number;
	}
	
	/**
	 * <p>Description</p>
	 * TMAP과 연동하기 위해 '인증받기'를 수행<br>
	 * 인증에 성공하면 생성된 인증 객체를 콜백을 통해 넘겨줌
	 * 
	 * @see TmapAuthorization
	 * @see #SetServerType(TmapEDCApi$ServerType)
	 * @see #RequestFileVersion(TmapEDCApi$FileVersionData, RequestCallback)
	 * @see #RequestFileDownload(String, TmapEDCApi$FileDownloadData, RequestCallback)
	 * @param authData 요청에 필요한 데이터
	 * @param callback 콜백 인스턴스
	 */
	public static void RequestAuthorization(Context context, TmapEDCApi$AuthorizationData authData, final TmapEDCApi$AuthorizationCallback callback) {
		// A null data object returns at once without calling any callback method.
		if (authData == null) {
			return;
		}
		
		String packageName = context.getPackageName();
		
		Requester requester;		
		CertificationRequest request = new CertificationRequest();
		
		request.setServiceCode(authData.serviceType);
		request.setCompanyCode(Integer.toString(authData.manufacturerType));
		request.setModelCode(authData.modelName);
		// Family and third-party apps are identified by their own package name; every other
		// service type sends the device serial number.
		request.setCertificationCode((authData.serviceType == TmapEDCConst$SERVICE.FAMILY_APP) || (authData.serviceType == TmapEDCConst$SERVICE.THIRD_PARTY_APP) ? packageName : authData.serialNo);
		
		try {
			// If encryption throws, the exception is swallowed and setDeviceUniqueCode is never
			// called, so the request goes out without a device code.
			request.setDeviceUniqueCode(AesCrypto.encrypt(packageName + GetEncryptedPhoneNumber(context), CRYPTO_KEY));
		}
		catch (Exception e) {}
		
		// The request carries the flag as the string "Y" or "N", not as a boolean.
		request.setForceLogin(authData.isForceLogin ? "Y" : "N");
		
		// The anonymous RequestCallback forwards each event to the caller's callback, which may be
		// null because every method checks it, and turns results into an authorization object.
		requester = new Requester(new RequestCallback() {
			@Override
			public void onCancel() {
				if (callback != null) {
					callback.onCancel();
				}
			}

			@Override
			public void onComplete(ResponseResult result) {
				if (callback != null) {
					// Any result other than a CertificationResponse, including null, is reported
					// as failure code -1.
					if ((result == null) || (!(result instanceof CertificationResponse))) {
						callback.onFail(-1, "응답 객체 생성 실패");
					}
					else {
						// The response's expiry date becomes validDates; if reflection yields no
						// object, failure -1 is reported instead.
						TmapAuthorization newAuthObject = getAuthObject(((CertificationResponse)result).getExpiredDate());
						if (newAuthObject != null) {
							callback.onComplete(newAuthObject);
						}
						else {
							callback.onFail(-1, "인증 객체 생성 실패");
						}
					}					
				}
			}

			@Override
			public void onFail(int error, String errorMessage) {
				if (callback != null) {
					// 오류 코드 999는 만료일 없는 인증 객체로 성공 처리
					if (error == 999) {
						// Passing null makes getAuthObject store the fixed far-future default as
						// validDates.
						TmapAuthorization newAuthObject = getAuthObject(null);
						if (newAuthObject != null) {
							callback.onComplete(newAuthObject);
						}
						else {
							callback.onFail(-1, "인증 객체 생성 실패");
						}
					}
					else {
						// All codes other than 999 pass through unchanged.
						callback.onFail(error, errorMessage);
					}
				}
			}

			@Override
			public void onProgress(float progress) {
				if (callback != null) {
					callback.onProgress(progress);
				}
			}

			@Override
			public void onStart(Requester requester) {
				if (callback != null) {
					callback.onStart(requester);
				}
			}
			
			// 리플렉션으로 인증 객체를 만들고 키와 유효 기간을 설정
			private TmapAuthorization getAuthObject(String expiredDate) {
				// Stays null if the no-argument constructor cannot be reached. Any reflection
				// exception is swallowed, so an object whose fields were only partly set may still
				// be returned.
				TmapAuthorization authObject = null;
				
				try {
					Constructor<TmapAuthorization> constructor = TmapAuthorization.class.getDeclaredConstructor();
					if (constructor != null) {
						// setAccessible lets the constructor be used even when it is not public.
						constructor.setAccessible(true);
						authObject = constructor.newInstance();						
					}
					
					if (authObject != null) {
						Field[] fields = TmapAuthorization.class.getDeclaredFields();					
						
						// Fields are matched by name. Fields with other names keep their defaults,
						// and a listed name that TmapAuthorization lacks is simply never set.
						for (Field field : fields) {
							field.setAccessible(true);
							
							if (field.getName().equals("keyLength")) {
								// Set to 1, the length of each one-element key array assigned
								// below.
								field.setInt(authObject, 1);
							}
							else if (field.getName().equals("minKeys")) {
								field.set(authObject, new String[] {CRYPTO_KEY});
							}
							else if (field.getName().equals("maxKeys")) {
								field.set(authObject, new String[] {CRYPTO_KEY});
							}
							else if (field.getName().equals("validDates")) {
								// The first ten characters of a dashed yyyy-MM-dd date lose their
								// dashes, giving eight digits in yyyyMMdd form.
								field.set(authObject, new String[] {(expiredDate != null ? expiredDate.substring(0, 10).replace("-", "") : "99991231")});
							}
							else if (field.getName().equals("currentKey")) {
								field.set(authObject, CRYPTO_KEY);
							}
						}	
					}
				}
				catch (Exception e) {}
				
				return authObject;
			}	
		});
		
		// This method returns nothing, so the outcome reaches the caller only through the
		// callbacks above.
		requester.execute(request);
	}
	
	/**
	 * <p>Description</p>
	 * 서버 접속 타입(개발서버, 실서버)을 설정<br>
	 * 
	 * @see TmapEDCApi$ServerType
	 * @param type ServerType 타입(서버 타입)
	 */
	public static void SetServerType(TmapEDCApi$ServerType type) {
		// A null type matches neither branch and leaves the current setting unchanged.
		if (type == TmapEDCApi$ServerType.Develop) {
			Requester.SetEnableDevelopServer(true);
		} else if (type == TmapEDCApi$ServerType.Release) {
			Requester.SetEnableDevelopServer(false);
		}
	}
	
	/**
	 * <p>Description</p>
	 * TMAP과 연동하기 위해 '파일 다운로드'를 수행<br>
	 * 
	 * @see #RequestFileVersion(TmapEDCApi$FileVersionData, RequestCallback)
	 * @see #RequestAuthorization(Context, TmapEDCApi$AuthorizationData, TmapEDCApi$AuthorizationCallback)
	 * @see TmapEDCApi$FileDownloadData
	 * @see #SetServerType(TmapEDCApi$ServerType)
	 * @param path 저장 경로
	 * @param fileDownloadData 다운로드할 파일 정보를 담은 데이터
	 * @param callback 콜백 인스턴스
	 */
	public static void RequestFileDownload(String path, TmapEDCApi$FileDownloadData fileDownloadData, RequestCallback callback) {
		// Null data returns without notifying the callback.
		if (fileDownloadData == null) {
			return;
		}
		
		Requester requester;
		FileRequest request = new FileRequest();
		
		request.setServiceCode(fileDownloadData.serviceType);
		request.setCompanyCode(Integer.toString(fileDownloadData.manufacturerType));
		request.setModelCode(fileDownloadData.modelName);
		request.setFileName(fileDownloadData.fileName);
		request.setFileVersion(fileDownloadData.fileVersion);
		
		// Unlike authorization, the caller's callback is given to Requester directly, with no
		// wrapping or null check here.
		requester = new Requester(callback);
		requester.setFilePath(path);		
		requester.execute(request);
	}
	
	/**
	 * <p>Description</p>
	 * TMAP과 연동하기 위해 서버의 파일 버전을 조회<br>
	 * 
	 * @see TmapEDCApi$FileVersionData
	 * @see #RequestFileDownload(String, TmapEDCApi$FileDownloadData, RequestCallback)
	 * @see #RequestAuthorization(Context, TmapEDCApi$AuthorizationData, TmapEDCApi$AuthorizationCallback)
	 * @param fileVersionData 파일 버전 요청에 필요한 정보를 포함한 데이터
	 * @param callback 콜백 인스턴스
	 */	
	public static void RequestFileVersion(TmapEDCApi$FileVersionData fileVersionData, RequestCallback callback) {
		// Null data returns without notifying the callback.
		if (fileVersionData == null) {
			return;
		}
		
		// Built like the download request but without fileVersion, and no save path is set on the
		// Requester.
		FileVersionRequest request = new FileVersionRequest();
		
		request.setServiceCode(fileVersionData.serviceType);
		request.setCompanyCode(Integer.toString(fileVersionData.manufacturerType));
		request.setModelCode(fileVersionData.modelName);
		request.setFileName(fileVersionData.fileName);
		
		(new Requester(callback)).execute(request);
	}
}
