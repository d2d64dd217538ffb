/*
 * Home screen with a grid of nine section tiles and a styled link line. Tapping a tile stores its
 * position in the static sectionIndex and calls sendMessage, which shows a spinner and runs
 * callServiceList on a worker thread. That method fetches the section's article list over SOAP and
 * itself starts ListArticlesActivity with the results. The worker then posts message 1, and the
 * main-thread Handler closes the spinner. The settings menu item opens SettingListActivity.
 */
package com.cyvato;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lanveza.code.AppConfig;
import com.lanveza.code.Article;
import com.lanveza.code.URLSpanNoUnderline;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class MainActivity extends Activity {
	
	/**
	 * Node ids sent to GetArticlesList, indexed by grid position; must keep the same length and
	 * order as mThumbIds.
	 */
	public static final int[] SECTIONS = {1061,1716,1074,1080,3429,1457,1164,1133,1159};
	/**
	 * Static, set on the main thread before the worker starts and read by the worker in
	 * callServiceList; keeps the last tapped tile across instances.
	 */
	public static int sectionIndex;
	public static final int RED_MENU_ID = 1;
	public static final int GREEN_MENU_ID = 2;
	public static final int BLUE_MENU_ID = 3;
	public Handler newsItemHandler;
	private TextView txtTitle;
	ProgressDialog mypDialog;
	
	/**
	 * Each entry is {drawable id as text, section title}; the id is parsed back with
	 * Integer.valueOf for the adapter, and the title becomes the list screen's title.
	 */
	public String[][] mThumbIds = {
			{Integer.toString(R.drawable.image1),"汇市评论"},//image1
			{Integer.toString(R.drawable.image2),"热点追踪"},//image2
			{Integer.toString(R.drawable.image3),"行情特刊"},//image3
			{Integer.toString(R.drawable.image4),"下周展望"},//image4
			{Integer.toString(R.drawable.image5),"海外分析"},//image5
			{Integer.toString(R.drawable.image6),"机构报告"},//image6
			{Integer.toString(R.drawable.image7),"持仓报告"},//image7
			{Integer.toString(R.drawable.image8),"投机情绪"},//image8
			{Integer.toString(R.drawable.image9),"外汇学堂"}};//image9

	private GridView gridView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 载入gridView控件
		gridView = findViewById(R.id.gridview);
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		// The fixed bound 9 must match the row count of mThumbIds and SECTIONS; adding a tile
		// means changing all three.
		for (int i = 0; i < 9; i++) {

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", Integer.valueOf(mThumbIds[i][0]));// 添加图像资源的ID
			map.put("ItemText", mThumbIds[i][1]);
			lstImageItem.add(map);

		}

		SimpleAdapter simpleAdapter = new SimpleAdapter(this,
		lstImageItem,// 数据来源
		R.layout.imageitem,

		// 动态数组与ImageItem对应的子项
		new String[] { "ItemImage", "ItemText" },

		// ImageItem的XML文件里面的一个ImageView,一个TextView ID
		new int[] { R.id.ItemImage, R.id.ItemText });

		gridView.setAdapter(simpleAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				sectionIndex = position;
				sendMessage();
			}
		});
        String consult = this.getResources().getString(R.string.openMenu);
        SpannableString spanText = new SpannableString(consult);
        // All four spans cover the whole string, so the entire line is one bold, enlarged, white
        // link; LinkMovementMethod below is what makes the link respond to taps.
        spanText.setSpan(new URLSpanNoUnderline("http://accounts.broker.example/MobileDemoAccount"),0,consult.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, consult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new RelativeSizeSpan(1.3f), 0, consult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EXCLUSIVE_INCLUSIVE lets the white colour extend to text inserted at the end.
        spanText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, consult.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView txtAccount = findViewById(R.id.txtAccount);
        txtAccount.setText(spanText);//必须是textview
        txtAccount.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件

        // Only closes the spinner; navigation to the list has already happened on the worker in
        // callServiceList.
        newsItemHandler = new Handler() {
        	
    		@Override public void handleMessage(Message msg) {
    		    switch (msg.what) {
    			    
    			    case 1:
    			    	mypDialog.cancel();
    			    	break;
    		}
    	}
		};
        
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		super.onCreateOptionsMenu(menu);
         return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.action_settings:
        	Intent intentLinks = new Intent(this, SettingListActivity.class);
		    startActivity(intentLinks);
        	return true;
        default:
            return super.onOptionsItemSelected(item);
        }
	}
	/**
	 * Looks up a drawable id by field name through reflection on R.drawable; any failure, such as
	 * an unknown name, yields 0.
	 */
	private int getResourceId(String name) {
		int reValue = 0;
		try {
			reValue = Integer.parseInt(R.drawable.class.getField(name).get(null).toString());
		}
		catch(Exception e){}
		return reValue;
	}
	/**
	 * Same spinner-and-worker pattern as ArticleActivity.sendMessage: message 1 is posted after
	 * callServiceList returns or throws, so the spinner always closes.
	 */
	public void sendMessage() {
		
		  mypDialog = new ProgressDialog(this);
		  //实例化  
		  mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		  //设置进度条风格，风格为圆形，旋转的  
		  mypDialog.setTitle("提示");
		  //设置ProgressDialog 标题  
		  mypDialog.setMessage("正在加载...");
		  //设置ProgressDialog 提示信息  
		  mypDialog.setIcon(R.drawable.appicon);
		  //设置ProgressDialog 标题图标  
		  mypDialog.setIndeterminate(false);
		  //设置ProgressDialog 的进度条是否不明确  
		  mypDialog.setCancelable(false);
		  //设置ProgressDialog 是否可以按退回按键取消  
		mypDialog.show();
		mypDialog.show();
		   
		 new Thread(){ 
		 
		// Looper.prepare allows the Toast below to be built on this worker thread.
		public void run() {             Looper.prepare();              
			 try {        
			callServiceList();     
			} catch (Exception e) {            
			Toast toast = Toast.makeText(getApplicationContext(), "Ex" ,Toast.LENGTH_SHORT);               
			toast.setGravity(Gravity.CENTER, 0, 0);                
			toast.show();             
			}             
		     newsItemHandler.sendEmptyMessage(1);             
		    } 
		   }.start();
		   }
	
	/**
	 * Calls GetArticlesList for SECTIONS[sectionIndex] with the same auth header and envelope
	 * setup as ArticleActivity.callService. On success it starts ListArticlesActivity straight
	 * from this worker thread. On failure it only prints, so no screen opens and the spinner just
	 * closes.
	 */
	public void callServiceList() {
		Intent intent = new Intent(this, ListArticlesActivity.class);
		String url;
		String nameSpace;
		String methodName;
		nameSpace = "http://DailyNews.example/";
		methodName = "GetArticlesList";
		url = AppConfig.IPwithPort() + "/GKDailyService.asmx";
		String soapAction =  "http://DailyNews.example/GetArticlesList";
 		Element[] header=new  Element[1];
 		header[0]=new  Element().createElement(nameSpace,  "ServiceAuthHeader");
 		Element  username=new  Element().createElement(nameSpace, "Username");
 		username.addChild(Node.TEXT,  "SERVICE_USERNAME_PLACEHOLDER");
 		header[0].addChild(Node.ELEMENT,  username);
 		Element  password=new  Element().createElement(nameSpace, "Password");
 		password.addChild(Node.TEXT, "SERVICE_PASSWORD_PLACEHOLDER");
 		header[0].addChild(Node.ELEMENT,  password);	
		
 		SoapObject request = new SoapObject(nameSpace,  methodName);
		// E.g. tapping the third tile gives sectionIndex 2, so SECTIONS[2] is sent as nodeId.
		request.addProperty("nodeId", SECTIONS[sectionIndex]);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);
		envelope.headerOut = header;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransportSE = new HttpTransportSE(url);

		try {
			httpTransportSE.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			SoapObject result = (SoapObject) envelope.bodyIn;
			ArrayList<Article> articleLst = new ArrayList<Article>();
			// The articles sit one level down: property 0 of the body is a container whose
			// children are the articles.
			SoapObject soapFirstChilds = (SoapObject) result.getProperty(0);
			for (int i = 0; i < soapFirstChilds.getPropertyCount(); i++) {
				SoapObject soapChilds = (SoapObject) soapFirstChilds
						.getProperty(i);
				Article art = new Article();
				// Content is not read here; ArticleActivity fetches it separately by Id.
				art.Id = soapChilds.getProperty("ID").toString();
				art.Title = soapChilds.getProperty("Title").toString();
				art.Expert = soapChilds.getProperty("Expert").toString();
				// Same ten-character cut as in ArticleActivity; a shorter date throws and drops
				// the whole list.
				art.CreateDate = soapChilds.getProperty("CreateDate").toString().substring(0, 10);
				articleLst.add(art);
			}
			// ArrayList and Article are both Serializable, which lets the list travel as one
			// extra.
			intent.putExtra("intent_object",articleLst);
			intent.putExtra("SectionName", mThumbIds[sectionIndex][1]);
			startActivity(intent);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
}
public void onAboutClick(){
	Intent intent = new Intent(this, AboutActivity.class);
	startActivity(intent);
}
}
