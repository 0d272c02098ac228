/*
 * Main screen of the HUD app: it loads the settings, binds MainService and sends it settings,
 * serial and termination messages through the remote Messenger, and builds three tabs whose
 * preference page depends on hudType. onCreate loads the preference, creates the handler, binds
 * the service and creates dialogController. Each onResume starts a fresh version check, offers
 * removal of listed outdated apps, and rebuilds the layout, tabs and navigation grid through
 * setTabView. Listener objects share this instance and change preference, tabIndex and the window
 * through its package fields, then save and redraw. onDestroy sends termination, releases the
 * tabs, saves and unbinds, in that order.
 */
package com.jalrorio.hud.bullsone.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.Toast;

import com.jalrorio.api.device.TimeOfDay;
import com.jalrorio.hud.bullsone.R;
import com.jalrorio.hud.bullsone.VersionChecker;
import com.jalrorio.hud.bullsone.service.MainService;
import com.jalrorio.hud.bullsone.service.MessengerConnection;
import com.jalrorio.hud.bullsone.settings.Settings2;
import com.jalrorio.hud.bullsone.settings.SettingsListener;
import com.jalrorio.hud.bullsone.settings.SettingsManager;
import com.jalrorio.hud.bullsone.tabs.TabController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * MainActivity : HUD App의 메인 Activity
 */
public class MainActivity extends Activity {

	/**
	 * Created in onCreate before bindMainService, which passes it to the MessengerConnection.
	 */
	private Handler mainHandler;
	/**
	 * Created on first use by savePreference or initPreference, always with m_OnUpdatePreference
	 * as its listener.
	 */
	private SettingsManager preferenceStore;

	/**
	 * Picks the preference tab and the brightness time text: 3 and 4 have their own layouts, and
	 * any other value uses the unknown one. Only setTabView changes it here.
	 */
	int hudType = 4;
	/**
	 * 0 is main, 1 notilist and 2 preference; written by TabChangeListener and read by the tab
	 * stepping and back key code.
	 */
	int tabIndex = 0;
	/**
	 * Null until the first setTabView and again after onDestroy; the tab-step methods check for
	 * null before using it.
	 */
	private TabController tabManager;
	private NotificationTabView notificationTabView;

	private VersionChecker versionChecker;

    /**
     * 설정값이 갱신되면 Service로 전달
     */
	 private final SettingsListener m_OnUpdatePreference = new MainPreferenceCallback(this);


	/**
	 * 탭이 변경될 경우 처리해주는 리스너
	 */
	final TabHost.OnTabChangeListener m_OnTabChange = new TabChangeListener(this);

	/**
	 *  각종 버튼 클릭 이벤트 입력값을 처리해주는 리스너
	 */
	final View.OnClickListener clickListener = new ClickListener(this);

	/**
	 * 각종 체크박스 클릭 이벤트를 처리해주는 리스너
	 */
	final CompoundButton.OnCheckedChangeListener checkedChangeListener = new SettingsCheckListener(this);

	/**
	 * 각종 SeekBar 변화를 처리
	 */
	final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SettingsSeekListener(this);
	 /**
	  * 터치 이벤트 처리
	  */
	final View.OnTouchListener touchListener = new ActivityTouchListener(this);

	 /**
	  * Both are created once, in the first onResume, and reused after that.
	  */
	 private FlingListener flingListner;
	 GestureDetector flingGestureDetector;

	 /**
	  * Set by bindMainService and cleared by unbindMainService; the send methods do nothing while
	  * it or its remote Messenger is null.
	  */
	 private MessengerConnection mMainServiceConnection = null;
	 /**
	  * Loaded in onCreate and later replaced by setPreference, or by MainPreferenceCallback when
	  * settings are applied.
	  */
	 Settings2 preference;
	 ArrayList<String> naviPkgNames;
	 PackageManager packMan;
	 /**
	  * Rebuilt by setFragmentMain; holds only the listed packages that are installed.
	  */
	 List<ApplicationInfo> naviPkgInfos;
	 public MainView mainView;
	 /**
	  * public 변수들
	  */
	 public DialogController dialogController;

	/**
	 * 야간밝기옵션 설정 : 밝기적용시간
	 * @param hour
	 * @param minute
	 * @param isStart
	 */
	public void applyBrightTime(int hour, int minute, boolean isStart) {

		Log.i("MainActivity", "updatePreference");
		if(preference != null){

			// Each end is compared with the other through TimeOfDay.hoursMinutesToSeconds; if they
			// are equal, a toast is shown and the stored time is kept. For example, with the end
			// at 06:00, choosing 06:00 as the start is refused, while 05:59 is stored.
			if(isStart){  // Start

				if(TimeOfDay.hoursMinutesToSeconds(hour, minute) == TimeOfDay.hoursMinutesToSeconds(preference.autoTimeEndHh,preference.autoTimeEndMm)){
					Toast.makeText(getApplicationContext(), "끝나는 시각과 다르게 설정해주세요",Toast.LENGTH_LONG).show();
				}else{
					preference.autoTimeStartHh = hour;
					preference.autoTimeStartMm = minute;
				}
			}else{ // End
				if(TimeOfDay.hoursMinutesToSeconds(hour, minute) == TimeOfDay.hoursMinutesToSeconds(preference.autoTimeStartHh, preference.autoTimeStartMm)){
					Toast.makeText(getApplicationContext(), "시작 시각과 다르게 설정해주세요",Toast.LENGTH_LONG).show();
				}else{
					preference.autoTimeEndHh=hour;
					preference.autoTimeEndMm=minute;
				}

			}

			// Update
			updateBrightTimeText();

			// The text refresh and the save run even when the new time was refused.
			savePreference();
		}
	}

	 /**
	  * 외부에서 설정 변경시 적용 및 저장
	  * @param preference
	  */
	 public void setPreference(Settings2 preference) {
		 Log.i("MainActivity", "updatePreference");
		 // A null argument is ignored; otherwise the object replaces the current preference and is
		 // saved, without redrawing mainView.
		 if (preference != null) {
			this.preference = preference;
			savePreference();
		 }
	}

	 public void setParkingText(String parkingText){
		 if (parkingText != null) {
				// Null is ignored and an empty string becomes the default text; this.preference
				// must already be loaded.
				if(parkingText.length()<1)parkingText="잠시주차중입니다";
				this.preference.parkingText=parkingText;

				mainView.applyDisplaySettings(preference, hudType);
				savePreference();
			 }
	 }

	 /**
	  * 설정값 저장
	  */
	 public void savePreference() {
				// The store is created here if initPreference has not yet run.
				if (preferenceStore == null){
                    preferenceStore = new SettingsManager(this, m_OnUpdatePreference);

                }
				preferenceStore.saveSettings(preference);
	}


	 ///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 설정값 불러오기
	 */
	public void initPreference(){
            if (preferenceStore == null)preferenceStore = new SettingsManager(this, m_OnUpdatePreference);
			// Replaces preference with what the store loads; that object is then handed to the
			// service connection and the notification tab.
			preference = preferenceStore.loadSettings();
    }

	/**
	 * Service에 값 전송 : 나비타입
	 * @param type
	 */

	public void sendNaviTypeToService(int type){
		Log.i("MainActivity", "sendLauncherNaviToMainService(int NaviType)");
		// Message codes sent to the service are 14 with a navigation type in arg1, 5 with the
		// preference in obj, 13 for termination, and 16 with a serial in obj. Each message is
		// dropped without notice when the connection or its Messenger is missing, and a
		// RemoteException is only printed.
		if(mMainServiceConnection!=null && mMainServiceConnection.getRemoteMessenger()!=null) {
			Messenger messenger = mMainServiceConnection.getRemoteMessenger();
			Message msg = Message.obtain();
			msg.what = 14;
			msg.arg1 = type;

			try{
				messenger.send(msg);
			} catch (RemoteException remoteexception) {
				remoteexception.printStackTrace();
			}
		}
	}

	/**
	 * Service에 값 전송 : 현재 설정값
	 */

	public void sendPreferenceToService(){
		Log.i("MainActivity", "sendPreferenceToMainService(StructPreference mPreference)");
		if(mMainServiceConnection!=null && mMainServiceConnection.getRemoteMessenger()!=null) {

			Messenger messenger = mMainServiceConnection.getRemoteMessenger();
			Message msg = Message.obtain();
			// Called from onCreate after binding, and each time MainPreferenceCallback applies
			// settings.
			msg.what = 5;

			//Setup Preference
			msg.obj=preference;

			try{
				messenger.send(msg);
			} catch (RemoteException remoteexception) {
				remoteexception.printStackTrace();
			}
		}
	}

	/**
	 * Service에 값 전송 : 터미네이션
	 */
	public void sendTerminationToService(){
		Log.i("MainActivity", "sendToService_DoTermination()");
		if(mMainServiceConnection!=null && mMainServiceConnection.getRemoteMessenger()!=null) {
			Messenger messenger = mMainServiceConnection.getRemoteMessenger();
			Message msg = Message.obtain();
			msg.what = 13;

            try{
                messenger.send(msg);
            } catch (RemoteException remoteexception) {
                remoteexception.printStackTrace();
            }
		}
	}

	/**
	 * Service 값 전송 : TMAP Serial
	 * @param serial
	 */
	public void sendSerialToService(String serial) {
		// Repeats the eight-character check of ClickListener without the digit test, so other
		// callers are limited by length only.
		if(serial==null || serial.length()!=8) return;

		Log.i("MainActivity", "sendSerialAddTmapToMainService");
		if(mMainServiceConnection!=null && mMainServiceConnection.getRemoteMessenger()!=null) {
			Messenger messenger = mMainServiceConnection.getRemoteMessenger();
			Message msg = Message.obtain();
			msg.what = 16;
			msg.obj = serial;

            try{
                messenger.send(msg);
            } catch (RemoteException remoteexception) {

                remoteexception.printStackTrace();
            }
		}
	}

	/**
	 * 이전 탭으로 이동
	 */
	public void selectPreviousTab() {
		if (tabManager != null) {
			// Steps left and stops at 0: index 0 stays at 0, 1 goes to 0, 2 goes to 1, and any
			// other index goes to 0.
			switch (tabIndex) {
			case 0:
				selectTab(0);
				break;
			case 1:
				selectTab(0);
				break;
			case 2:
				selectTab(1);
				break;
			default:
				selectTab(0);
			}
		}
	}

	/**
	 * 다음 탭으로 이동
	 */
	public void selectNextTab() {
		if (tabManager != null) {
			// Steps right and stops at 2: index 0 goes to 1, 1 goes to 2, 2 stays at 2, and any
			// other index goes to 0.
			switch (tabIndex) {
			case 0:
				selectTab(1);
				break;
			case 1:
				selectTab(2);
				break;
			case 2:
				selectTab(2);
				break;
			default:
				selectTab(0);
			}
		}
	}

	/**
	 * 탭 변경
	 * @param index
	 */
	public void selectTab(int index) {
		// A no-op until setTabView has built the controller, and again after onDestroy. Indices
		// outside 0..2 are ignored.
		if (tabManager != null) {
            if (index >= 0 && index <= 2) {
                tabManager.selectTab(index);
            }
		}
	}

	/**
	 * 상태바 메시지 출력
	 * @param message
	 */
	public void showMessage(String message) {

		// mainView must already exist, meaning setTabView has run.
		if (message != null)
			mainView.setStatusText(message);
	}
	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 각종 값 초기화 : UI, Preference View;
	 */
	public void setTabView(int hudType){
		Log.i("MainActivity", "setTabView(String HudType)");
		this.hudType = hudType;

		// The first call inflates the layout and creates the controller; later calls release it
		// and attach it to the TabHost of a freshly inflated layout. registerViewItem runs before
		// the TabHost is wrapped, so mainView is bound to the new views first.
		if (tabManager == null) {
			setContentView(R.layout.activity_main);
			registerViewItem(hudType);
			tabManager = new TabController(
					(TabHost) findViewById(R.id.view_tab_host));
		} else {
			tabManager.release();
			setContentView(R.layout.activity_main);
			registerViewItem(hudType);
			tabManager.setTabHost((TabHost) findViewById(R.id.view_tab_host));
		}
		// The listener is set before addTab selects the first tab, so tabIndex follows the rebuilt
		// tabs. The order of addTab fixes the indices 0, 1 and 2. The ids must match the strings
		// tested in TabChangeListener.
		tabManager.setOnTabChangeListener(m_OnTabChange);
		tabManager.addTab("main", "내비게이션", R.id.fragment_main);
		tabManager.addTab("notilist", "알림서비스", R.id.tap_notify_list);

        //HUD Tab
		if(hudType==3) tabManager.addTab("preference","환경설정",R.id.fragment_tab_preferences_smarthud2gn);
		else if(hudType == 4) tabManager.addTab("preference", "환경설정", R.id.fragment_tab_preferences_bullsonehud);
		else tabManager.addTab("preference","환경설정",R.id.fragment_tab_preferences_unknown);

		tabManager.selectTab(0);

		// The notification tab view is created once with the preference loaded at that time, and
		// is only refreshed on later rebuilds.
		if(notificationTabView!=null) notificationTabView.refreshListView();
		else notificationTabView = new NotificationTabView(this, preference);
        //Fragment 출력
        setFragmentMain();
	};

    /**
     * Fragment Main 설정
     */
    public void setFragmentMain(){
	Log.i("MainActivity", "setFragmentMain()");

	packMan = getPackageManager();
		if(naviPkgNames ==null) naviPkgNames = new ArrayList<String>();
		if(!naviPkgNames.isEmpty()) naviPkgNames.clear();
		// Candidate package names come from a resource array; both lists are cleared first, so
		// repeated resumes do not add duplicates.
		naviPkgNames.addAll(Arrays.asList(getResources().getStringArray(R.array.navi_albe_list)));

		if(naviPkgInfos == null) naviPkgInfos = new ArrayList<>();
		if(!naviPkgInfos.isEmpty()) naviPkgInfos.clear();

		for(String pkgName : naviPkgNames){
			try {
				// Packages that are not installed throw NameNotFoundException and are skipped, so
				// naviPkgInfos may be shorter than naviPkgNames, or empty.
				naviPkgInfos.add(packMan.getApplicationInfo(pkgName, 0));
			}catch (PackageManager.NameNotFoundException nnfexception){
			}
		}
	// The grid is looked up in the layout that setTabView just inflated.
	GridView grid = (GridView)findViewById(R.id.gridview_navi_list);
	grid.setAdapter(new AppGridAdapter(this));
	grid.setOnTouchListener(touchListener);
}
	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 각종 값 초기화 : Connect Servie
	 */

	private void bindMainService(){
		Log.i("MainActivity", "bindService_MainService");
		// The connection gets the handler and the preference loaded just before; BIND_AUTO_CREATE
		// starts the service if it is not already running.
		mMainServiceConnection = new MessengerConnection(mainHandler,0,preference,"MainService");
		bindService(new Intent(MainActivity.this, MainService.class), mMainServiceConnection, Service.BIND_AUTO_CREATE);
	}

	private void unbindMainService(){
		Log.i("MainActivity", "unbindService_MainService");
		// Expects bindMainService to have run; unbinding is skipped when not connected, and the
		// field is cleared either way, so later sends become no-ops.
		if (mMainServiceConnection.isConnected()) unbindService(mMainServiceConnection);
		mMainServiceConnection=null;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 뷰 아이템을 초기화하고 설정
	 * @param hudType
	 */
	private void registerViewItem(int hudType){
		Log.i("MainActivity", "registerViewItem()");

		// The same MainView is kept across layout rebuilds, rebound to the newly inflated views
		// each time, and then filled from the preference.
		if(mainView==null)mainView = new MainView();
		mainView.bindViews(this);
		mainView.applyDisplaySettings(preference,hudType);
		updateBrightTimeText();
	}

	/**
	 * 야간밝기 적용시간 텍스트 변경
	 */
		public void updateBrightTimeText(){
		Log.i("MainActivity", "setTextView_bright_time()");
		// Pads values below 10 to two digits, so 7 and 5 become "07:05" and 22 and 30 stay
		// "22:30". The text goes to the preference tab of the type: 4, 3, or the unknown tab.
		if(mainView.bullsOneBrightTimeText!=null && preference!=null) {
			String Start, End;
			Start ="야간밝기 적용시간 - "+ ((preference.autoTimeStartHh < 10) ? "0" + preference.autoTimeStartHh : preference.autoTimeStartHh) + ":" + ((preference.autoTimeStartMm < 10) ? "0" + preference.autoTimeStartMm : preference.autoTimeStartMm);

			End = "~" + ((preference.autoTimeEndHh < 10) ? "0" + preference.autoTimeEndHh : preference.autoTimeEndHh) + ":" + ((preference.autoTimeEndMm < 10) ? "0" + preference.autoTimeEndMm : preference.autoTimeEndMm);
			// Only bullsOneBrightTimeText is tested for null above, whatever hudType is set.
			switch (hudType) {
				
				case 4:
					mainView.bullsOneBrightTimeText.setText(Start+End);
				break;
				
				case 3:
					mainView.smarthud2gnBrightTimeText.setText(Start+End);
				break;

				default:
					mainView.unknownBrightTimeText.setText(Start+End);
				break;
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 화면 터치 입력 차단
	 */
	public void blockTouch(){
        // FLAG_NOT_TOUCHABLE stops this window from receiving touch events. allowTouch clears
        // it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
	/**
	 * 화면 터치 입력 허용
	 */
	public void allowTouch(){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


	// 어플 종료
    public void terminate() {
	    Log.i("MainActivity", "doTermination");
        // Saves before finish; onDestroy then sends termination, saves again and unbinds.
        savePreference();
        finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Log.i("MainActivity", "onCreate()");

		// 로거관연
		com.dormeria.report.ErrorReporter.start(getApplicationContext(), getString(R.string.UrQA_CODE));

		// Splash
		Intent intent = new Intent(this, SplashIntro.class);
		// The splash activity is started over this one while onCreate continues.
		startActivity(intent);

		// This must come before any setContentView, which first happens in onResume through
		// setTabView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The preference is loaded before the service is bound, because bindMainService passes it
		// to the connection; dialogController is created last.
		initPreference();
		mainHandler = new MainHandler(MainActivity.this);
		bindMainService();
		sendPreferenceToService();

		// Dialog Controller 설정
		dialogController = new DialogController(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Termination goes out while the connection is still set; unbindMainService runs last and
		// clears it, after which any send does nothing.
		sendTerminationToService();
		if (versionChecker != null)versionChecker.stop();
		if(tabManager != null){
			tabManager.release();
			tabManager = null;
		}
		savePreference();
		unbindMainService();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back on the main tab opens dialog 1; on any other tab it returns to the main tab.
			if(tabIndex==0){
				// 종료 확인 다이얼로그
				dialogController.showDialog(1);
			}else {
				selectTab(0);
			}
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings menu item is consumed with no action.
		if (item.getItemId() == R.id.action_settings) return true;
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This activity is kicked out of foreground.

	}
	@Override
	protected void onResume() {
		super.onResume();
		// This activity is foreground activity.

		if(versionChecker==null){
			// A checker from an earlier resume is cancelled and replaced, so each resume runs one
			// fresh check.
			versionChecker = new VersionChecker(this);

		}else{
			//You need to reset to use again.
			versionChecker.cancelCheck();
			versionChecker = null;
			versionChecker = new VersionChecker(this);
		}

		// The outdated-app scan runs before the version check starts and before the tabs are
		// rebuilt.
		checkOutdatedApps();

		versionChecker.startCheck();

		// The tab layout and views are rebuilt on each resume using the current hudType.
		setTabView(hudType);

		// Fling 제스처 감지 설정
		if (flingListner==null) flingListner = new FlingListener(this);
		if (flingGestureDetector==null)flingGestureDetector = new GestureDetector(this, flingListner);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch that reaches the activity goes to the fling detector first; its result is
		// ignored, and the base handling decides the return value.
		flingGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	/**
	 * Outdated Apps
	 */

	private void checkOutdatedApps(){

		String[] removeList = getResources().getStringArray(R.array.jalrorio_app_list);
		final String myPackageName = getPackageName();
		PackageManager pkgMan = getPackageManager();
		// Each installed package is compared with the list, and this app's own package is never
		// offered for removal.
		List<PackageInfo> apps = pkgMan.getInstalledPackages(0);

		for(PackageInfo app : apps){
			String pkgName = app.packageName;

			for(String rmvPkgName : removeList){
				if(pkgName.equals(rmvPkgName) && !pkgName.equals(myPackageName)){
                    // The ACTION_DELETE intent with a package: URI asks the system to uninstall
                    // that package. It is handed to UpdateDialogListener for the positive button,
                    // and the dialog cannot be cancelled.
                    final Uri packageUri = Uri.parse("package:"+app.packageName);
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
					try{
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage("이 어플리케이션은\n최신버전으로 업데이트가 필요합니다!\n새로운 어플리케이션을 설치합니다.")
								.setCancelable(false)
								.setPositiveButton("업데이트하기", new UpdateDialogListener(this, uninstallIntent));
						AlertDialog alert = builder.create();
						alert.setTitle("Information");
						alert.show();
						// This break ends the scan of the list for this package only; the outer
						// loop goes on, so each matching package gets its own dialog.
						break;
					} catch (NumberFormatException e) {
						e.printStackTrace();
						break;
					}
                }
			}
		}
	}
	
}
