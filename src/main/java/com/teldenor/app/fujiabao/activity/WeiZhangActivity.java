/*
 * Shows violation records (fine, points, place, time, content) for the user's cars. onCreate
 * checks login, binds the views and restores plate, city and message from the "Car" prefs.
 * loadUserCars then posts a request that WeiZhangResponseListener checks before
 * WeiZhangCarsCallback fills the car lists and calls onCarsLoaded. onCarsLoaded runs
 * queryIllegalRecords, whose result goes through IllegalListCallback into illegalList and
 * showIllegalList. Picking a city or resuming with known cars queries again. onStop saves the
 * shown plate and carId to "Carinit" for onResume, and onDestroy empties both preference files.
 */
package com.teldenor.app.fujiabao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldenor.app.common.AccountManager;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.ImageLoaderHelper;
import com.teldenor.app.common.JsonCallback;
import com.teldenor.app.fujiabao.AddCarActivity;
import com.teldenor.app.fujiabao.CarInfo;
import com.teldenor.app.fujiabao.R;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WeiZhangActivity extends BaseActivity implements View.OnClickListener {
    /**
     * "Car" prefs supply carNo, city and msg to onCreate; they are cleared on a login redirect and
     * on destroy.
     */
    SharedPreferences carPrefs;
	private AccountManager userInfo;
    public  ImageLoaderHelper helper;

	//车牌号
	private LinearLayout carNoButton;
	private ImageView carImage;
	TextView carNumText;
	//城市名
	private LinearLayout cityNameButton;
	private ImageView cityImage;
	private TextView selectCityText;
	//查询违章的城市名
	private String city;

	private String seriesId;
	//违章结果
	private TextView illegalCountText;
	private TextView fineTotalText;
	private TextView scoreTotalText;
	
	//违章点
	LinearLayout weizhangView;
	private LinearLayout returnButton;
	//PopupWindow对象  
	PopupWindow popupWindow;  
	/**
	 * Incremented by each plate-button tap and each perfect-view tap; onClick uses it, with
	 * selectedCarIndex, to choose which car to open.
	 */
	int clickCount=0;
	//车辆ID
	String carId;
	String defaultCarNo;//默认车辆车牌号
	//违章点
	private LinearLayout weizhangLayout;
	//用户的车辆
	List<CarInfo> cars = new ArrayList<CarInfo>();
	/**
	 * WeiZhangCarsCallback sets this to each car as it parses and leaves it on the last one;
	 * openCurrentCarInfo reads it.
	 */
	CarInfo currentCar;
	/**
	 * Plates in server order. They back the popup list, and a non-empty list lets onResume query.
	 */
	ArrayList<String> carNumbers = new ArrayList<String>();
	int enableDefault=1;
	View divider;
	private LinearLayout popupContent;
	private ListView carListView;
	//完善信息
	private LinearLayout perfectView;
	RelativeLayout noMessageView;//错误提示视图
	RelativeLayout carInfoView;//车辆信息视图
	RelativeLayout noViolationView;//无违章视图
	RelativeLayout noCarView;//无车视图
	/**
	 * The "msg" value from Car prefs; when it is empty, a perfect-view tap advances clickCount
	 * twice.
	 */
	String pendingMessage;
	//无车辆信息
	RelativeLayout noCarInfoView;
	//新增车辆
	private LinearLayout addCarView;
	RelativeLayout carNoAndCityLayout;//车牌号和城市名视图
	// 定义Editor
	SharedPreferences.Editor editor;
	/**
	 * Holds clickCount's value before the increment at the plate tap that set it; a value of 0
	 * makes the perfect view open the default car.
	 */
	int selectedCarIndex;//点击车牌号时记录的点击计数
	String carNoText,carIdText;
	String savedCarNo,savedCarId;
	SharedPreferences carInitPrefs;
	/**
	 * Last errorCode that WeiZhangResponseListener parsed.
	 */
	int errorCode;
	/**
	 * Field initialisers create the callbacks before onCreate runs loadUserCars.
	 */
	JsonCallback carsCallback = new WeiZhangCarsCallback(this);
	private Handler handler = new WeiZhangMessageHandler(this);
	
	/**
	 * Starts targetClass through an explicit intent from the given activity.
	 */
	private void launchActivity(Activity activity,Class targetClass)
	{
		startActivity(new Intent(activity, targetClass));
	}
	// 查询车辆
	private void loadUserCars()
	{
	    // uid and token from AccountManager go out as a JSON body.
	    Map parameters = new HashMap();
	    parameters.put("uid", userInfo.getUserId());
	    parameters.put("token", userInfo.getLoginCertificate());
		
		// createResponseListener routes the reply through WeiZhangResponseListener, so
		// WeiZhangCarsCallback only sees results with errorCode 0.
		DialogRequest request=new DialogRequest(Request.Method.POST, "https://api.carservice.example/user/userCars", new JSONObject(parameters).toString(), createResponseListener(carsCallback), createErrorListener(), this);
		request.enableDialogCancel();
		HttpHelper.send(request,this);
	}
	/**
	 * WeiZhangCarsCallback calls this after parsing, including when parsing stopped on a
	 * JSONException.
	 */
	final void onCarsLoaded() {
		queryIllegalRecords();
	}
	final void queryIllegalRecords()
	{
		// Clearing before sending means a failed or slow reply shows nothing from an older car or
		// city.
		illegalList.clear();
	    Map parameters = new HashMap();
	    parameters.put("uid", userInfo.getUserId());
	    parameters.put("token", userInfo.getLoginCertificate());
	    parameters.put("city", city);
	    // carId comes from the default car in the cars result, or from onResume's saved
	    // "carIdtext".
	    parameters.put("carId", ""+carId);
        Log.d("Queryillegal","...当前..查询车辆ID......:"+carId);
        Log.d("Queryillegal","...当前..查询城市......:"+city);
		DialogRequest request=new DialogRequest(Request.Method.POST, "https://api.carservice.example/thirdparty/getPeccancyInfoByCarId", new JSONObject(parameters).toString(), createResponseListener(illegalCallback), createErrorListener(), this);
		request.enableDialogCancel();
		HttpHelper.send(request,this);
	}
	//查询结果
	ArrayList<IllegalRecord> illegalList = new ArrayList<IllegalRecord>();
	JsonCallback illegalCallback = new IllegalListCallback(this);
	//显示查询结果
	final void showIllegalList(){
		// Every row is removed first, so rows never pile up across queries.
		weizhangView.removeViews(0, weizhangView.getChildCount());
		// The count, fine and points texts are written only in the else branch, so an empty result
		// leaves their previous values.
		if (illegalList.size()<=0) {
			noViolationView.setVisibility(View.VISIBLE);
			carInfoView.setVisibility(View.GONE);
			noMessageView.setVisibility(View.GONE);
			Log.d("weizhang_listview","mQueryList...mQueryList.......: "+illegalList.size());
		} else {
			noViolationView.setVisibility(View.GONE);
			carInfoView.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			noMessageView.setVisibility(View.GONE);
			// Worked example: prices 200 and 100 with scores 3 and 0 give count 2, fine 300 and
			// points 3.
			int fineTotal = 0, scoreTotal = 0;
			for (IllegalRecord record : illegalList) {
				// The row is inflated without a parent and then attached by addView.
				View itemView=getLayoutInflater().inflate(R.layout.list_item_weizhang, null);
				weizhangView.addView(itemView);
				((TextView)itemView.findViewById(R.id.fakuan_text)).setText("罚款"+record.price+"元");
				((TextView)itemView.findViewById(R.id.koufen_text)).setText("扣"+record.score+"分");
				((TextView)itemView.findViewById(R.id.weizhangxinxi_text)).setText(record.content);
				((TextView)itemView.findViewById(R.id.weizhangdidian_text)).setText(record.address);
				((TextView)itemView.findViewById(R.id.weizhangshijian_text)).setText(record.time);
				fineTotal += record.price;
				scoreTotal += record.score;
			}
			illegalCountText.setText("" + illegalList.size());
			fineTotalText.setText("" + fineTotal);
			scoreTotalText.setText("" + scoreTotal);
		}
	}
	/**
	 * Opens CarInfoActivity for the first car whose isDefault is 1, passing brand, series, ids,
	 * frame, engine, plate and purchase date as extras. If no car is default, nothing opens.
	 */
	private void openDefaultCarInfo()
	{
		for (Iterator<CarInfo> i = cars.iterator(); i.hasNext();) {
			CarInfo car=i.next();
			if(car.isDefault==1)
			{
				Intent weizhangCarInfoActivity=new Intent();
				weizhangCarInfoActivity.putExtra("brandLogo",""+car.brandLogo);//传递品牌Logo
				weizhangCarInfoActivity.putExtra("mCarTypeId", ""+car.brandId);//传递品牌ID
				weizhangCarInfoActivity.putExtra("mCarSeriesId", ""+car.seriesId);//传递车系ID
				weizhangCarInfoActivity.putExtra("carId",""+car.carId);//车辆ID
				weizhangCarInfoActivity.putExtra("CarType", car.brandName+" "+car.seriesName );//传递品牌和车系名字
				weizhangCarInfoActivity.putExtra("frameNo", car.frameNo);
				weizhangCarInfoActivity.putExtra("engineNo", car.engineNo);
				weizhangCarInfoActivity.putExtra("carNo", car.carNo);
				weizhangCarInfoActivity.putExtra("purchaseDate", car.purchaseDate);
				weizhangCarInfoActivity.setClass(WeiZhangActivity.this,CarInfoActivity.class);
				startActivity(weizhangCarInfoActivity);
				break;
			}
		}
	}
	/**
	 * Sends the same extras as openDefaultCarInfo, taken from currentCar.
	 */
	private void openCurrentCarInfo()
	{
		Intent weizhangCarInfoActivity=new Intent();
		weizhangCarInfoActivity.putExtra("brandLogo",""+ currentCar.brandLogo);//传递品牌Logo
		weizhangCarInfoActivity.putExtra("mCarTypeId", ""+ currentCar.brandId);//传递品牌ID
		weizhangCarInfoActivity.putExtra("mCarSeriesId", ""+ currentCar.seriesId);//传递车系ID
		weizhangCarInfoActivity.putExtra("carId",""+currentCar.carId);//车辆ID
		weizhangCarInfoActivity.putExtra("CarType", currentCar.brandName+" "+ currentCar.seriesName );//传递品牌和车系名字
		weizhangCarInfoActivity.putExtra("frameNo", currentCar.frameNo);
		weizhangCarInfoActivity.putExtra("engineNo",currentCar.engineNo);
		weizhangCarInfoActivity.putExtra("carNo", currentCar.carNo);
		weizhangCarInfoActivity.putExtra("purchaseDate", currentCar.purchaseDate);
		weizhangCarInfoActivity.setClass(WeiZhangActivity.this,CarInfoActivity.class);
		startActivity(weizhangCarInfoActivity);
	}

	/**
	 * Each request built with this listener has its errorCode handled before its callback runs.
	 */
	@Override
	protected Response.Listener createResponseListener(JsonCallback callback) {
		return new WeiZhangResponseListener(this, callback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Map<String, Object> params = new HashMap<>();
		params.put("seriesId", seriesId);
		// Request code 1 is the city picker started from cityName_dianji; other codes and non-OK
		// results do nothing.
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case RESULT_OK:
				city = data.getExtras().getString("name");
				// Drops the last character, so a name of n characters is shown and queried as its
				// first n-1.
				city = city.substring(0, city.length()-1);

				selectCityText.setText(""+city);
				illegalList.clear();
				// Queries the new city with the current carId.
				queryIllegalRecords();
				seriesId = data.getExtras().getInt("id")+"";
				break;
			}
			break;
		}
	}
	//单击响应函数
	@Override
	public void onClick(View v) {
		Intent intent = null;

		switch (v.getId()) {
			case R.id.return_button:
				finish();//返回到上级视图
				break;
			case R.id.carNo_dianji:
				// The first plate tap with no earlier taps gives index 0; later taps give 1, 2 and
				// so on.
				selectedCarIndex =clickCount++;
				showPopupWindow(carNoButton);
				 break;
			case R.id.cityName_dianji:
				//点击城市名进入城市选择界面
				intent=new Intent(WeiZhangActivity.this,SelectCityActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.perfect_view:
				// Only selectedCarIndex decides the branch. At 0 the default car opens. Otherwise
				// clickCount was already above 0, so count is too and currentCar opens. Example:
				// two plate taps set the index to 1, and this tap then gets count 2.
				int count = clickCount++;//完善信息
				if(pendingMessage.length()==0){
					count = clickCount++;
				}
				if(selectedCarIndex==0){
					count=0;
				}
				if(count==0){
					openDefaultCarInfo();
				}else{
					openCurrentCarInfo();
				}
				break;
			case R.id.add_car_view:
				// This screen finishes and AddCarActivity starts.
				finish();
				launchActivity(WeiZhangActivity.this,AddCarActivity.class);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weizhang);
		userInfo = ((Applications)getApplication()).getAccountManager();
		carPrefs=getSharedPreferences("Car", Context.MODE_PRIVATE);
		carInitPrefs=getSharedPreferences("Carinit", Context.MODE_PRIVATE);
		// When requireLogin returns true, Car prefs are cleared and no view is bound; onStop
		// detects this through a null carNumText.
		if (userInfo.requireLogin(WeiZhangActivity.this, false)) {
			carPrefs.edit().clear().commit();
			return;
		}else{
			helper = new ImageLoaderHelper(this);
			
			// Cars load on every creation: a recreated screen starts with an empty carNumbers too,
			// and onResume queries only once cars are known.
			loadUserCars();
			weizhangLayout=(LinearLayout)findViewById(R.id.view_weizhang);
			weizhangView=(LinearLayout)findViewById(R.id.weizhang_view);
			divider=findViewById(R.id.view_line);
			carNoButton=(LinearLayout)findViewById(R.id.carNo_dianji);//车牌号
			carNoButton.setOnClickListener(this);
			carImage=(ImageView)findViewById(R.id.car_imageView);
			carNumText=(TextView)findViewById(R.id.car_num_textView);
			cityNameButton=(LinearLayout)findViewById(R.id.cityName_dianji);//城市名
			cityNameButton.setOnClickListener(this);
			cityImage=(ImageView)findViewById(R.id.city_imageView);
			selectCityText=(TextView)findViewById(R.id.select_city_text);
			//查询结果
			illegalCountText=(TextView)findViewById(R.id.wcl_text);
			fineTotalText=(TextView)findViewById(R.id.fk_text);
			scoreTotalText=(TextView)findViewById(R.id.kf_text);
			returnButton=(LinearLayout)findViewById(R.id.return_button);
			returnButton.setOnClickListener(this);
			noMessageView = (RelativeLayout) findViewById(R.id.no_message_view);
			perfectView = (LinearLayout) findViewById(R.id.perfect_view);//完善信息
			perfectView.setOnClickListener(this);
			//无车辆(信息)视图
			noCarInfoView=(RelativeLayout)findViewById(R.id.wuche_xinxi_view);//无车辆信息
			carNoAndCityLayout=(RelativeLayout)findViewById(R.id.carNo_and_city);//车牌号和城市名
			noViolationView=(RelativeLayout)findViewById(R.id.wuwz_view);
			carInfoView=(RelativeLayout)findViewById(R.id.wuche_xinxi);//车辆信息
			noCarView=(RelativeLayout)findViewById(R.id.wuche_view);//无车视图
			addCarView=(LinearLayout)findViewById(R.id.add_car_view);
			addCarView.setOnClickListener(this);
			//onStop后在onCreate用于更新车辆
			carNumText.setText(carPrefs.getString("carNo", ""));
			city=carPrefs.getString("city", "");
			selectCityText.setText(city);
			pendingMessage=carPrefs.getString("msg", "");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
			//退出时清空临时存储的数据
			SharedPreferences.Editor initEditor=carInitPrefs.edit();
			SharedPreferences.Editor carEditor=carPrefs.edit();
			initEditor.remove("msg");
			initEditor.remove("carId");
			initEditor.remove("carNo");
			initEditor.remove("city");
			carEditor.remove("carNumtext");
			carEditor.remove("carNumtext");
			
			// Editor.clear takes effect first at commit whatever the call order, so every key in
			// both files is wiped, not only the ones named.
			initEditor.clear();
			carEditor.clear();
			initEditor.commit();
			carEditor.commit();
			
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	//重新进入即开始
	@Override
	protected void onResume() {
		super.onResume();
		//如果没有车辆信息时，不走onResume函数
		if (carNumbers.size()!=0) {//car_Number是否为空
			SharedPreferences initPrefs=getSharedPreferences("Carinit",Context.MODE_PRIVATE);
			// Reads what onStop saved; after onDestroy has wiped Carinit, both values come back as
			// empty strings.
			defaultCarNo=savedCarNo=initPrefs.getString("carNumtext", "");//查询默认车牌号，默认carNo
			savedCarId=initPrefs.getString("carIdtext", "");
			// The id saved at the last stop replaces the default car's id for this query.
			carId=savedCarId;
			queryIllegalRecords();
			Log.d("onResume---->", "onResume--isDefaultCarNo-->" + defaultCarNo);
			Log.d("onResume---->", "onResume--isDefaultcarId-->" + carId);
			}

	}
	
	/** 当窗口视图被关闭时候通知本地存储**/
	@Override
	protected void onStop() {
		super.onStop();
		
		// A screen that gave way to login bound no views and has nothing to keep.
		if (carNumText == null) {
			return;
		}
		// Saves the shown plate and carId, which onResume reads back as carNumtext and carIdtext.
		carInitPrefs=getSharedPreferences("Carinit", Context.MODE_PRIVATE);
		editor = carInitPrefs.edit();
		carNoText = carNumText.getText().toString();
		// The string is "null" if carId was never set.
		carIdText=""+carId;
		Log.d("onStop---->", "onStop--carNo-->" + carNoText);
		Log.d("onStop---->", "onStop--carId-->" + carIdText);
		//将用户最后修改的车牌号存入carNumtext，carIdtext
		editor.putString("carNumtext", carNoText);
		editor.putString("carIdtext", carIdText);
		editor.commit();
	}
	
/**
 * 显示PopupWindow的方法  &  车牌号下拉显示
 */  
public void showPopupWindow(View view) {  
      
    //找到PopupWindow的布局控件  
    popupContent = (LinearLayout) LayoutInflater.from(this).inflate(  
            R.layout.car_list_view, null,false); 
    // The adapter uses carNumbers itself, so the list shows the latest cars result.
    carListView = (ListView) popupContent.findViewById(R.id.lv_dialog);
    carListView.setAdapter(new ArrayAdapter<String>(this,R.layout.carno_text,R.id.tv_text,carNumbers));
 
    // 参数2,3：指的是PopupWindow的宽度和高度
   popupWindow = new PopupWindow(popupContent, 
            ViewGroup.LayoutParams.MATCH_PARENT,  
            ViewGroup.LayoutParams.WRAP_CONTENT); 

    // 设置背景图片
    popupWindow.setFocusable(true);// 使其聚集  
    popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
    
    WindowManager wm=(WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
    // xPos is the display width in pixels, used as the horizontal offset from the anchor view.
    int xPos=wm.getDefaultDisplay().getWidth();

    popupWindow.showAsDropDown(view,xPos,0); 
      
  //设置窗口透明度
  	WindowManager.LayoutParams params= WeiZhangActivity.this.getWindow().getAttributes();
      
  	// Dims the activity window to alpha 0.6 while the list is open.
  	params.alpha = 0.6f;
  	WeiZhangActivity.this.getWindow().setAttributes(params);
    
  	// CarNoItemClickListener, given this activity, handles the choice of a plate.
  	carListView.setOnItemClickListener(new CarNoItemClickListener(this));

  	//设置PopupWindow背景色恢复
  	popupWindow.setOnDismissListener(new PopupDismissListener(this)); 
    } 
}
