/*
 * Runs one POST to a backend service on an AsyncTask. doInBackground serializes the BaseRequest to
 * XML with XStream, optionally SEED-encrypts it and posts it. It then either parses the XML reply
 * into a BaseResponse or streams a binary reply into filePath. The read loops report progress
 * through publishProgress to onProgressUpdate, while onPostExecute and onCancelled turn the
 * outcome into RequestCallback calls. HTTP errors and certification timeouts are recorded by
 * setHttpError on the worker thread and reported only when doInBackground returns null.
 * setFilePath has to be called before execute, and the development-server switch is static, so it
 * applies to every instance.
 */
package com.skt.tmap.standard.network;

import android.os.AsyncTask;

import com.skt.tmap.standard.network.request.CertificationRequest;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collection;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public final class Requester extends AsyncTask<BaseRequest, Integer, BaseResponse>
{
	/**
	 * SEED round key computed once when the class loads and shared by every instance;
	 * doInBackground uses it only for requests whose isEncryptionNeeded returns true.
	 */
	private static final int [] SEED_KEY = SeedUtil.getSeedRoundKey("SEED_KEY_HERE_16");    
	
    /**
     * Static, so changing it switches the base URL for every Requester whose doInBackground has
     * not yet built its URL.
     */
    private static boolean isDevelopConnection = false;

    public static void SetEnableDevelopServer(boolean isEnable) {
        isDevelopConnection = isEnable;
    }
    
    /**
     * Kept as a field so onCancelled can disconnect a request that is still running;
     * doInBackground also disconnects it in its finally block.
     */
    private HttpURLConnection urlConnection = null;
    /**
     * When non-null, doInBackground takes the file-response path and writes the body here instead
     * of parsing XML.
     */
    private String filePath = null;
    private RequestCallback requestCallback = null;
    
    /**
     * onPostExecute reports these when no response object is produced; -1 and the default message
     * remain unless an HTTP status error or a certification timeout overwrote them.
     */
    private int connectionErrorCode = -1;
    private String connectionErrorMessage = "서비스 지연";
    
    public Requester(RequestCallback callback) {
    	requestCallback = callback;
    }
    /**
     * Deletes any existing file at filePath, then copies the body into it in 4096-byte chunks.
     * After each chunk it publishes (bytes so far, total) so onProgressUpdate can compute a
     * percentage. Cancellation stops the loop after the current chunk, and the method returns true
     * whenever the loop ends without an exception. The streams are closed in finally even if
     * writing throws.
     */
    private static boolean WriteBodyContent(HttpURLConnection conn, int totalContentBytes, String filePath, Requester request) throws IOException {
        if(conn == null || filePath == null) return false;
        int readBytes = 0;
        File file = new File(filePath);
        if(file.exists()) {
            file.delete();
        }
        
        InputStream in = conn.getInputStream();
        FileOutputStream fos = null;
        FileChannel fc = null;
        try{
            file.createNewFile();
            byte[] body = new byte[4096];
            fos = new FileOutputStream(file);
            fc = fos.getChannel();
            int byteRead = 0;
            // read returns -1 at end of stream; only the byteRead bytes actually filled are
            // written, because the last chunk may be partial.
            while((byteRead = in.read(body)) != -1 ) {
                ByteBuffer buf = ByteBuffer.wrap(body, 0, byteRead);
                fc.write(buf);
                readBytes += byteRead;
                if(request != null) {
                    request.publishProgress(readBytes, totalContentBytes);
                    if (request.isCancelled()) {
                        break;
                    }
                }
            }
            
            return true;
            
        } finally {
            if (in != null) {
                in.close();
            }
            if (fc != null) {
                fc.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }
    
    /**
     * Same chunked read and progress reporting as WriteBodyContent, but the bytes are collected in
     * memory; a cancelled task returns the bytes read so far.
     */
    private static byte[] GetBodyContent(HttpURLConnection conn, int totalContentBytes, Requester request) throws IOException {
        if(conn == null) return null;
        int readBytes = 0;
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            int byteRead = 0;
            byte[] body = new byte[4096];
            while((byteRead = in.read(body)) != -1 ) {
                buffer.write(body, 0, byteRead);
                readBytes += byteRead;
                if(request != null) {
                    request.publishProgress(readBytes, totalContentBytes);
                    if (request.isCancelled()) {
                        break;
                    }
                }
            }
           
            return buffer.toByteArray();
        } finally {
            if (in != null) {
                in.close();
            }
            if (buffer != null) {
                buffer.close();
            }
        }

    }
    
    /**
     * Serializes the request's non-transient fields under a root element named request; mimeType
     * and needEncryption are transient in BaseRequest, so XStream leaves them out of the body.
     */
    private static String GetRequestString(BaseRequest request)  {
        XStream xstream = new XStream(new DomDriver());
        xstream.alias("request", request.getClass());

        return xstream.toXML(request);
    }
    
    /**
     * Returns true only for HTTP 200 on a Binary request. A 200 with another mime type returns
     * false without reading, and a non-200 status is stored through setHttpError for
     * onPostExecute.
     */
    private static boolean GetResponseFile(HttpURLConnection conn, MimeType mimeType, Requester request) throws IOException {
    	if(conn==null || mimeType==null || request==null) return false;
        
        boolean result = false;
        int respCode = conn.getResponseCode();
        if(respCode == HttpURLConnection.HTTP_OK) {
            if(mimeType == MimeType.Binary) {
                // A missing Content-Length yields 0, which onProgressUpdate turns into 0 percent
                // instead of dividing by it.
                int contentLength = conn.getHeaderFieldInt("Content-Length", 0);
                result = WriteBodyContent(conn, contentLength, request.filePath, request);
            }
        } else {
            String msg = conn.getResponseMessage();
            request.setHttpError(respCode, msg);            
        }
        
        return result;
    }
    
    /**
     * Builds a synthetic success for file downloads, which have no XML reply: status 200 and an
     * empty anonymous ResponseResult, so onPostExecute calls onComplete.
     */
    private static BaseResponse GetDummyCompleteResponse() {
        BaseResponse result = new BaseResponse();
        BaseResponse.ErrorStatus errorStatus = new BaseResponse.ErrorStatus();
        errorStatus.setErrorCode(HttpURLConnection.HTTP_OK);
        errorStatus.setErrorMessage("통신 성공");
        result.setErrorStatus(errorStatus);
        result.setResponseResult(new BaseResponse.ResponseResult() {});
        return result;
    }

    /**
     * Counterpart of GetResponseFile for non-Binary requests. A 200 body is decoded into a String
     * with the platform default charset. It returns null for a Binary request or a non-200 status,
     * and the status is recorded via setHttpError.
     */
    private static String GetResponseMessage(HttpURLConnection conn, MimeType mimeType, Requester request) throws IOException {
    	if(conn==null || mimeType==null || request==null) return null;
        
        String result = null;
        int respCode = conn.getResponseCode();
        if(respCode == HttpURLConnection.HTTP_OK) {
            if(mimeType != MimeType.Binary) {
            	int contentLength = conn.getHeaderFieldInt("Content-Length", 0);
                byte [] body = GetBodyContent(conn, contentLength, request);
                result = new String(body);
            }
        } else {
            String msg = conn.getResponseMessage();
            request.setHttpError(respCode, msg);
        }
        
        return result;
    }
    
    /**
     * Denies every type first, then allows nulls, primitives, arrays, String, BaseResponse, the
     * request's result class, collections, maps and anything under the network package. Any other
     * class named in the XML makes fromXML throw; doInBackground swallows that exception, so the
     * callback receives the connection error fields.
     */
    private static BaseResponse GetResonse(Class<?> responseResultClass, String responseStr) {
        XStream xstream = new XStream(new PureJavaReflectionProvider());
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.addPermission(ArrayTypePermission.ARRAYS);
        xstream.allowTypes(new Class[] { String.class, BaseResponse.class, responseResultClass });
        xstream.allowTypeHierarchy(Collection.class);
        xstream.allowTypeHierarchy(Map.class);
        xstream.allowTypesByWildcard(new String[] { "com.skt.tmap.standard.network.**" });
        xstream.alias("response", BaseResponse.class);
        // Fields declared as BaseResponse.ResponseResult are instantiated as the request-specific
        // result class, so onComplete receives that subclass.
        xstream.addDefaultImplementation(responseResultClass, BaseResponse.ResponseResult.class);
        return (BaseResponse) xstream.fromXML(responseStr);
    }
    
    /**
     * Opens the connection and writes the whole body before returning; the caller reads the reply
     * afterwards. Fixed-length streaming sends the body without buffering it and expects exactly
     * body.length bytes.
     */
    private static HttpURLConnection PostRequest(String url, MimeType mimeType, byte[] body) throws IOException {
        URL uri = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
        // Only the connect phase gets a 10-second limit; no read timeout is set here.
        conn.setConnectTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("User-Agent", "Android");
        conn.setRequestProperty("Cache-Control", "no-cache");          //캐쉬 설정
        // Accept and Content-Type both take the request's mime type, so a Binary request also asks
        // for a binary reply.
        conn.setRequestProperty("Accept", mimeType.getValue());
        conn.setRequestProperty("Connection", "close");
        conn.setRequestProperty("Content-Type", mimeType.getValue());
        conn.setRequestProperty("Content-Length", String.valueOf(body.length));
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setFixedLengthStreamingMode(body.length);
        
        conn.getOutputStream().write(body);
        return conn;
    }

    @Override
    protected void onPreExecute() {
        if(requestCallback != null) {
            requestCallback.onStart(this);
        }
    }

    /**
     * values arrive as (bytes read, total) from the read loops; for example, 2048 of 8192 gives
     * 25.0. A total of 0 reports 0 percent.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
    	if(requestCallback != null)
    	{
	        float percent = 0.0f;
	        if(values[0] != null && values[1] != null && values[1] > 0) {
	        	percent = (values[0] / (float)values[1]) * 100;
	        }
	        requestCallback.onProgress(percent);
    	}
    }

	@Override
	protected BaseResponse doInBackground(BaseRequest... params) {
		BaseResponse response = null;
        
        // Only the first parameter is used; any further requests passed to execute are ignored.
        BaseRequest baseRequest = params[0];
        if (baseRequest == null) {
            return null;
        }
        
        String message = null;
        
        if (baseRequest.isEncryptionNeeded()) {
            try {
                message = SeedUtil.getSeedEncrypt(GetRequestString(baseRequest), SEED_KEY);//암호화 후 전송
            } catch (Exception e) {
                // An encryption failure returns null without touching the error fields, so the
                // callback gets -1 and the default message.
                return response;
            }
        } else {
            message = GetRequestString(baseRequest);
        }
        
        try {
            if (message != null) {
            	// The service name returned by the request is appended to the development or
            	// production base URL chosen by the static switch.
            	String baseUrl = isDevelopConnection ? "http://dev-server.example/edc/" : "http://server.example/edc/";
            	urlConnection = PostRequest(baseUrl + baseRequest.getServiceName(), baseRequest.getMimeType(), message.getBytes());
            }
            
            if (urlConnection != null) {
                // filePath, not the mime type, picks the branch; GetResponseFile writes only for
                // Binary requests and GetResponseMessage reads only non-Binary ones.
                if(this.filePath == null)	//일반 응답
                {
                	String data = GetResponseMessage(urlConnection, baseRequest.getMimeType(), Requester.this);
                    if (data != null) {
                        response = GetResonse(baseRequest.getResponseResultClass(), data);
                    }
                }else{    //파일 응답
                	boolean isSuccess = GetResponseFile(urlConnection, baseRequest.getMimeType(), Requester.this);
                	if (isSuccess) {
                        response = GetDummyCompleteResponse();
                    }
                }
            }
        } catch (ConnectTimeoutException cte) {
        	//인증 요청의 타임아웃은 999 오류로 처리
        	if(baseRequest instanceof CertificationRequest){
        		// 999 marks a certification timeout; a timeout on any other request keeps the
        		// default error code.
        		setHttpError(999, "");
        	}
        } catch (SocketTimeoutException ste) {
        	//인증 요청의 타임아웃은 999 오류로 처리
        	if(baseRequest instanceof CertificationRequest){
        		setHttpError(999, "");
        	}
        } catch (Exception e) {
        } finally {
            // Disconnects on every path, including swallowed exceptions.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        
		return response;
	}
	
    private void setHttpError(int errorCode, String errorMsg) {
        this.connectionErrorCode = errorCode;
        this.connectionErrorMessage = errorMsg;            
    }
	
	/**
	 * Must be set before execute; a non-null value makes doInBackground download the reply into
	 * this path.
	 */
	public void setFilePath(String channelname)
    {
        this.filePath = channelname;
    }
	
	/**
	 * A non-null response is judged by its ErrorStatus code: 200 calls onComplete with the result
	 * object, and any other code calls onFail with that code and message. A null response reports
	 * the stored connection error fields.
	 */
	@Override
	protected void onPostExecute(BaseResponse result) {
		if(requestCallback != null) {
			if (result != null) {
				BaseResponse.ErrorStatus errorStatus = result.getErrorStatus();
				if (errorStatus.getErrorCode() == HttpURLConnection.HTTP_OK) {
					BaseResponse.ResponseResult rs = result.getResponseResult();
					requestCallback.onComplete(rs);
				} else {
					requestCallback.onFail(errorStatus.getErrorCode(), errorStatus.getErrorMessage());
				}
			} else {
				requestCallback.onFail(this.connectionErrorCode, this.connectionErrorMessage);
			}
		}
	}
	
	/**
	 * AsyncTask calls this instead of onPostExecute once cancelled; the read loops stop after
	 * their current chunk, and the disconnect closes the connection.
	 */
	@Override
    protected void onCancelled() {
        if(requestCallback != null) {
            requestCallback.onCancel();
        }
        if(urlConnection != null) {
            urlConnection.disconnect();
        }
    }
}
