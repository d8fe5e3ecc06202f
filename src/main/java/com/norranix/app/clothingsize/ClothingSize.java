/*
 * Shows a dashboard of clothing categories and, on a button click, replaces it with a size table
 * read from a raw text resource, one list row per line. Favourite rows are kept in the favs
 * string, loaded from shared preferences in onCreate, toggled by row clicks and written back in
 * onStop. DashClick picks the resource, header text and image, and RefreshSizeList rebuilds the
 * list whenever favs changes. The sizeview flag lets onBackPressed return to the dashboard instead
 * of leaving. In onResume a Presage interstitial is requested first, with a Google interstitial as
 * the fallback.
 */
package com.norranix.app.clothingsize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.presage.Presage;
import io.presage.utils.IADHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

//=================================== MAIN ====================================
public class ClothingSize extends Activity
{
	/**
	 * Set before super.onCreate so RefreshSizeList can open raw resources through it.
	 */
	Context cntx;
	private DisplayMetrics metrics;
	/**
	 * True while a size table is shown; read and cleared by onBackPressed.
	 */
	boolean sizeview = false;
	/**
	 * Concatenated tokens of the form "resid|row", each wrapped in double quotes, for example
	 * "\"2131034112|3\"" for row 3 of one table.
	 */
	String favs = "";
	public static final String PREFS_NAME = "ClothingSizeFavs";
    // Google Ad
    private InterstitialAd interstitial;
    /**
     * Stays null until the first Presage miss, so the Google ad is built and loaded at most once
     * per activity instance.
     */
    AdRequest adRequest;
    //======================================  ON CREATE ===========================
    public void onCreate(Bundle savedInstanceState)
    {
	   cntx = this;
	   super.onCreate(savedInstanceState);
	   // only portrait mode
       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       // no title
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       // dashboard
       setContentView(R.layout.dashboard_layout);
       // get screen metrics
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // get saved favorites
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    // An empty default means no favourites on first run.
	    favs = settings.getString("favs", ""); 
        // initialize Presage
        Presage.getInstance().setContext(getBaseContext());
        Presage.getInstance().start();
        // initialize Google Ad
        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
     }/// onCreate
    //=========================================  ON RESUME ============================
    protected void onResume() {
 	    super.onResume();
 	    // When Presage has no ad, onAdNotFound falls back to the Google interstitial, which
 	    // displayInterstitial shows once onAdLoaded fires.
 	    Presage.getInstance().adToServe("interstitial", new IADHandler() {

 		// ---------PRESAGE set
					public void onAdNotFound() {
						Log.i("PRESAGE", "ad not found");
						if (adRequest == null)
						{
    					   adRequest = new AdRequest.Builder().build();
    					   interstitial.loadAd(adRequest);
    					// ---------GOOGLE set
    					   interstitial.setAdListener(new AdListener() 
    					   {
       					    	@Override
       					    	public void onAdLoaded() 
       					    	{
       					    		displayInterstitial();
       					    	}        				
    					   });       					
						}
					}
					public void onAdFound() {
						Log.i("PRESAGE", "ad found");
					}
					public void onAdClosed() {
						Log.i("PRESAGE", "ad closed");
					}
				});
 	    
 	}
    /**
     * Checks isLoaded first, because show is only meaningful for an ad that has finished loading.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
          interstitial.show();
        }
    }

    //=========================================  ON STOP ==============================
    protected void onStop()
    {
      super.onStop();
   	  SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
   	  SharedPreferences.Editor editor = settings.edit();
   	  editor.putString("favs", favs);
      // commit writes synchronously, so the favourites are on disk before the activity stops.
      editor.commit();    
    }

    //=================================== ON BUTTON CLICKED  ======================
    public void DashClick(View v)
    {
    	// Each branch below sets all three values for one category button.
    	int resid = -1;
    	int headerid = -1;
    	int imid = -1;

    	if (v.getId() == R.id.btn_suits)
        {
    		resid = R.raw.msuits;
    		headerid = R.string.btn_suits;
    		imid = R.drawable.mjacket;
        }
    	
    	if (v.getId() == R.id.btn_socks)
        {
    		headerid = R.string.btn_socks;
    		resid = R.raw.msocks;
    		imid = R.drawable.msocks;
        }
    	
    	if (v.getId() == R.id.btn_munderwear)
        {
    		headerid = R.string.btn_munderwear;
    		resid = R.raw.munderwear;
    		imid = R.drawable.mpanty;
        }
    	if (v.getId() == R.id.btn_mshoes)
        {
    		headerid = R.string.btn_shoes;
    		resid = R.raw.mshoes;
    		imid = R.drawable.mshoe;
        }

    	if (v.getId() == R.id.btn_mshirts)
        {
    		headerid = R.string.btn_mshirts;
    		resid = R.raw.mshirts;
    		imid = R.drawable.mtshirt;
        }

    	if (v.getId() == R.id.btn_hats)
        {
    		headerid = R.string.btn_hats;
    		resid = R.raw.mhats;
    		imid = R.drawable.mhat;
        }

    	if (v.getId() == R.id.btn_lingerie)
        {
    		headerid = R.string.btn_lingerie;
    		resid = R.raw.wling;
    		imid = R.drawable.wpant;
        }

    	if (v.getId() == R.id.btn_wshoes)
        {
    		headerid = R.string.btn_wshoes;
    		resid = R.raw.wshoes;
    		imid = R.drawable.wshoes;
        }

    	if (v.getId() == R.id.btn_ladieswear)
        {
    		headerid = R.string.btn_ladieswear;
    		resid = R.raw.wwear;
    		imid = R.drawable.wcloth;
        }

    	if (v.getId() == R.id.btn_bras)
        {
    		headerid = R.string.btn_bras;
    		resid = R.raw.wbust;
    		imid = R.drawable.wbust;
        }

    	RelativeLayout ll = (RelativeLayout) getLayoutInflater().inflate(R.layout.viewsize, null);

    	ImageView imv = ll.findViewById(R.id.im_selimage);
    	imv.setImageResource(imid);
    	
    	TextView header = ll.findViewById(R.id.tv_header);
    	// Makes the header as tall as the category image.
    	header.setHeight(imv.getDrawable().getIntrinsicHeight());
    	header.setText(headerid);

    	// fill size list
        final ListView lv = ll.findViewById(R.id.lv_sizes);
        final int fresid = resid;
        RefreshSizeList(lv, fresid, 0);
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
   
        		// favorites are stored as quoted "resid|row" tokens; clicking toggles one
        		String favstr = "\"" + String.valueOf(fresid) + "|" + String.valueOf(position) + "\"";
        		if (favs.contains(favstr))
        		{
        			favs = favs.replace(favstr, "");
        		}
        		else
        		{
        			favs += favstr;
        		}
        		
        		// Rebuilds the adapter so the star follows the new favs, and scrolls back to the
        		// clicked row.
        		RefreshSizeList(lv, fresid, position);
			}
		});

    	// show page
        setContentView(ll);
        sizeview = true;
    }

    public void RefreshSizeList(ListView lv, int resid, int position)
    {
    	List<String> data = new ArrayList<String>();
    	String line;
    	InputStream is = cntx.getResources().openRawResource(resid);
	    BufferedReader br = new BufferedReader(new InputStreamReader(is));
	    int counter = 0;
		try {
			while ((line = br.readLine()) != null) {
				
				if (favs.contains("\"" + String.valueOf(resid) + "|" + String.valueOf(counter) + "\""))
				{
					data.add("1;" + line);
				}
				else
				{
					data.add("0;" + line);
				}
		        counter++;
		    }
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		MyAdapter adp = new MyAdapter(this, data);
    	lv.setAdapter(adp);
    	// Keeps the clicked row in view; the initial call passes 0.
    	lv.setSelection(position);
	}

    public void onBackPressed()
    {
    	if (sizeview)
    	{
    	   // Re-inflates the dashboard instead of finishing the activity while a size table is
    	   // shown.
    	   setContentView(R.layout.dashboard_layout);
    	   sizeview = false;
    	}
    	else
    	{
    		super.onBackPressed();
    	}
    }
}
