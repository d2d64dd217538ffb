/*
 * Lists the articles passed in by MainActivity. onCreate reads an ArrayList<Article> and a section
 * name from the Intent and maps each article's date and title onto a two-TextView row. Tapping a
 * row opens ArticleActivity with that article's Id.
 */
package com.cyvato;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lanveza.code.Article;

import java.util.ArrayList;
import java.util.HashMap;

public class ListArticlesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_articles);
		Intent intent = getIntent();
		ListView listview = findViewById(R.id.listview);
		// Null if the extra is absent, which makes the loop below throw; final so the click
		// listener can read it.
		final ArrayList<Article> listObj = (ArrayList<Article>)intent.getSerializableExtra("intent_object"); 
		String titleName = intent.getStringExtra("SectionName");
		setTitle(titleName);
        ArrayList<HashMap <String, Object>> lstArticleItem = new ArrayList<HashMap<String, Object>>();
		// Rows are built in list order, so an adapter position is also the index into listObj.
		for(int i=0;i<listObj.size();i++){
			HashMap<String,Object> map=new HashMap<String, Object>();
			map.put("createDate",listObj.get(i).CreateDate);
			map.put("articleTitle",listObj.get(i).Title);
			lstArticleItem.add(map);
		}
		SimpleAdapter simpleAdapter= new SimpleAdapter(this,
                lstArticleItem,//数据来源    
                R.layout.listarticle_layout,
    
                //动态数组中与列表项对应的键        
                new String[] {"createDate","articleTitle"},     
                            
                //listarticle_layout里面的两个TextView ID  
                new int[] {R.id.createDate,R.id.articleTitle});  

          listview.setAdapter(simpleAdapter);
          AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener(){  
        	    
              @Override      
              public void onItemClick(AdapterView<?> parent, View view,  
                      int position, long id) {          
            	  Intent intent = new Intent(ListArticlesActivity.this, ArticleActivity.class);
            	  // Passed as a string; ArticleActivity turns it back into an int with
            	  // Integer.valueOf.
            	  intent.putExtra("id", listObj.get(position).Id);
            	  startActivity(intent);
              }  
          };
          listview.setOnItemClickListener(listener); 
          
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.list_articles, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	

}
