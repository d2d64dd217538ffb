/*
 * Builds a settings screen whose rows come from a string array resource, and decides for each tap
 * whether to open a web page or run a built-in action. onCreate fills the position-to-URL map
 * through SetData before it attaches the click listener. The listener checks that map first and
 * falls back to ExecuteAction for positions with no URL. That method shares a text message,
 * composes an email, or shows an about dialog, depending on the position.
 */
package com.cyvato;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanveza.code.RowLinkAdapter;

import java.util.HashMap;
import java.util.Map;

public class SettingListActivity extends Activity {
    ListView list;

    /**
     * Keys are list positions, not item ids, so they must follow the row order of the linkscontent
     * array; reordering that array without updating SetData makes a tap open the wrong page.
     */
    private Map<Integer, String> links = new HashMap<Integer, String>();
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_list);
		
		 list = findViewById(R.id.list);
		 // The map is filled before the listener exists, so it is complete by the first tap.
		 SetData();
		 String[] linksContent = getResources().getStringArray(R.array.linkscontent);
		 RowLinkAdapter myadapter = new RowLinkAdapter(this, linksContent);
	      list.setAdapter(myadapter);
	      
	      AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
	          @Override
	          public void onItemClick(AdapterView<?> parent, View view,
	                                  int position, long id) {
	        	  // For example, a tap on row 3 finds a URL and sends an ACTION_VIEW intent, while
	        	  // row 0 has no entry and goes to ExecuteAction.
	        	  if (links.containsKey(position)) {
	        		  String  urlString= links.get(position);
	        		  Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
	        		  
	        		  startActivity(it);
				} else
				ExecuteAction(position);
	          }
	      };
	      
	      list.setOnItemClickListener(listener);
	}
    
    
    private void ExecuteAction(int pos)
    {
    	// Cases are list positions. A position that is neither mapped in links nor listed here,
    	// such as 5 or 8, matches no case, so the tap has no effect.
    	switch (pos)
        {
            case 0: //好友推荐
            	Intent it = new Intent(Intent.ACTION_SEND); 
            	it.setType("text/plain"); 
            	it.putExtra(Intent.EXTRA_TEXT, "您好,每日有最新的外汇市场和丰富多样化的内容更新到Acme理财教室Android应用程序中，您可以通过以下的链接免费申请：\n" +
            			"http://apk.91.com/Soft/Android/com.cyvato-2-2.0.html \n" +
            			"或\n  http://apk.hiapk.com/appinfo/com.cyvato/2"); 
            	it.putExtra(Intent.EXTRA_TITLE, "分享好友"); 
            	it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	// The chooser wraps the send intent so the user picks the target app on every
            	// share.
            	startActivity(Intent.createChooser(it, "分享")); 
                break;
                
            case 1:
                Intent email = new Intent(android.content.Intent.ACTION_SEND); 
                // The message/rfc822 type limits the chooser to apps that handle email messages.
                email.setType("message/rfc822"); 
                
                String[] emailReceiver = new String[]{"info_cn@acme.example"} ;
                String subj = "用户反馈关AcmeNews Android应用程序" ;			
                String body = "";
               
                email.putExtra( android.content.Intent.EXTRA_EMAIL, emailReceiver ); 
                email.putExtra(Intent.EXTRA_SUBJECT, subj); 
                email.putExtra(Intent.EXTRA_TEXT, body); 
                startActivity(Intent.createChooser(email, "发送邮件")); 
                break;
          
            case 9:
            	AlertDialog.Builder builder  =new AlertDialog.Builder(this);
                
                 // The layout is inflated with no parent because the dialog supplies its own
                 // container through setView.
                 View layoutView = LayoutInflater.from(this).inflate(R.layout.aboutdialog_layout, null);  
                 
                 TextView  textView = layoutView.findViewById(R.id.aboutContent) ; 
                 String contentstrString = "<b>Acme News Android Application</b> <br/>" +
                 		" 版本 2.0 <br/> Acme 开发<br/>  <a href='http://www.acme.example'>http://www.acme.example </a> ";
                 // fromHtml turns the bold, break and anchor tags into styled spans on the text
                 // view.
                 textView.setText(Html.fromHtml(contentstrString)); // 这里依然使用HTML.FromHtml来格式化
                 textView.setMovementMethod(LinkMovementMethod.getInstance());// 这行很重要，缺少它，就无法响应我们自定义的点击事件
                 builder.setView(layoutView);
                  builder.show();
            	break;
        }     
    }
    
    private void SetData()
    {
        // Positions 0, 1, 5, 8 and 9 are left out on purpose, so taps on them reach ExecuteAction.
        links.put(2,"http://www.acmenews.example/m");
        links.put(3,"http://m.weibo.cn/d/acme?jumpfrom=weibocom");
        links.put(4,"http://i.youku.com/u/UNTQ3MjE3Nzg0");
        links.put(6,"http://www.acmenews.example/m/RiskWarning");
        links.put(7,"http://www.acmenews.example/m/PrivacyPolicy");
    }
    public  void  onAboutClick()
    {
    		// Opens AboutActivity as a separate screen, apart from the about dialog at position 9.
    		Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource, so this class adds no items to the
        // options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is marked handled but does nothing; other ids go to the default
            // handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
