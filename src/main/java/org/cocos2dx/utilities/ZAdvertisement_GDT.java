/*
 * Wraps the GDT advertising SDK so a host can load and show interstitial, banner and splash ads on
 * one activity. setActivity must be called first, because every public method posts its work to
 * that activity's UI thread and then runs in call order there. The interstitial, banner and splash
 * objects are created once on first use and then reused. The m_isload and m_finishNo flags, set by
 * SDK callbacks, carry load and splash state back to the callers.
 */
package org.cocos2dx.utilities;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

public class ZAdvertisement_GDT
{
	/**
	 * Created lazily by getInstance and then shared, so every caller works on the same ad objects
	 * and flags.
	 */
	private static ZAdvertisement_GDT m_instance = null;
	/**
	 * Static so it can be set before the instance exists, and dereferenced by every method, so a
	 * call made before setActivity fails at once.
	 */
	private static Activity m_activity = null;
	
	private InterstitialAD		m_iad	= null;
	private SplashAD			m_splash= null;
	private BannerView 			m_bv 	= null;
	private RelativeLayout 		m_layout= null;
	private RelativeLayout 		m_layout_sp= null;

	/**
	 * Set true when an interstitial is received, and reset by no-ad, close and closeAsPopup;
	 * showAD and showAsPopup only act while it is true.
	 */
	private boolean m_isload = false;
	// 0 = splash still pending, 1 = splash dismissed, 2 = no splash ad
	private volatile int m_finishNo = 0;
	/**
	 * Read only when an ad object is constructed, so a new key set later does not reach ads that
	 * already exist.
	 */
	public static String SDK_APP_KEY="YOUR_GDT_APP_ID";
	
	/**
	 * Returns the singleton as Object, so a Java caller must cast it to this class.
	 */
	public static Object getInstance()
	{
		if(m_instance == null)
			m_instance = new ZAdvertisement_GDT();
		return m_instance;
	}
	
	public static void setActivity(Activity activity)
	{
		m_activity = activity;
	}

	/**
	 * Writes the shared static key through an instance method; call it before the first load or
	 * show.
	 */
	public void setAPP_Key(String appKey)
	{
		SDK_APP_KEY = appKey;
	}
	public int getFinishNo()
	{
		return m_finishNo;
	}

    /**
     * Shows the ad in a popup window as soon as it arrives. The listener and position ID are fixed
     * by whichever of the three interstitial loaders runs first, so later calls reuse that ad even
     * if they pass a different ID.
     */
    public void load_showAsPopup(final String InterstitialPosID){
        m_activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if(m_iad==null)
                {
                    m_iad = new InterstitialAD(m_activity,SDK_APP_KEY,InterstitialPosID);
                    m_iad.setADListener(new AbstractInterstitialADListener() {
                        @Override
                        public void onNoAD(int eCode) {
                            Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + eCode);
                           m_isload = false;
                        }

                        @Override
                        public void onADReceive() {
                            m_isload = true;
                            m_iad.showAsPopupWindow();
                        }
                        @Override
                        public void onADClosed(){
                            m_isload = false;
                        }
                    });
                }
                m_iad.loadAD();
            }

        });

    }
    
    /**
     * Same as load_showAsPopup but uses show, unless another loader created the ad first, in which
     * case that loader's listener decides how the ad is shown.
     */
    public void load_showAD(final String InterstitialPosID){
        m_activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if(m_iad==null)
                {
                    m_iad = new InterstitialAD(m_activity,SDK_APP_KEY,InterstitialPosID);
                    m_iad.setADListener(new AbstractInterstitialADListener() {
                        @Override
                        public void onNoAD(int eCode) {
                            Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + eCode);
                            m_isload = false;
                        }
                        
                        @Override
                        public void onADReceive() {
                            m_isload = true;
                            m_iad.show();
                        }
                        @Override
                        public void onADClosed(){
                            m_isload = false;
                        }
                    });
                }
                m_iad.loadAD();
            }

        });

    }

    /**
     * Preloads without showing; if an ad is already received, no new request is made, so a
     * following showAD or showAsPopup displays the cached ad.
     */
    public void loadAD(final String InterstitialPosID)
	{
		m_activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(m_isload==false)
				{
					if(m_iad == null)
					{
						m_iad = new InterstitialAD(m_activity, SDK_APP_KEY, InterstitialPosID);
						m_iad.setADListener(new AbstractInterstitialADListener() {
							@Override
							public void onNoAD(int eCode) {
								Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + eCode);
								m_isload = false;
							}
							
							@Override
							public void onADReceive() {
                                m_isload = true;
								
							}							
							@Override
							public void onADClosed(){
                                m_isload = false;
							}
						});						
					}
					m_iad.loadAD();
				}
			}
			
		});
	}
	
	public void closeAsPopup()
	{
		m_activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(m_iad!=null)
				{
					// Clears the flag here because closing the popup this way may not raise
					// onADClosed, and a stale true would block loadAD.
					m_iad.closePopupWindow();
                    m_isload = false;
				}
			}
			
		});
	}
	
	public void showAD()
	{
		m_activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(m_iad != null && m_isload)
				{
					m_iad.show();
				}
			}
			
		});
	}	
	public void showAsPopup()
	{
		m_activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(m_iad != null && m_isload)
				{
					m_iad.showAsPopupWindow();
				}
			}
			
		});
	}	
	
	public void showBanner(final String BannerPosID)
	{
		m_activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
                // The layout and banner are built only on the first call or after closeBanner;
                // every call still reaches loadAD, which requests a new banner.
                if(m_bv==null)
                {
					if(m_layout==null)
					{
						m_layout = new RelativeLayout(m_activity);
						// The container is added to the activity once and kept after closeBanner,
						// so a later banner goes into the same wrapped, horizontally centred area.
						m_activity.addContentView(m_layout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
					}
					if(m_bv==null)
					{
						m_bv = new BannerView(m_activity, ADSize.BANNER, SDK_APP_KEY,BannerPosID);		
						m_bv.setRefresh(30);
						m_bv.setADListener(new AbstractBannerADListener() {

							@Override
							public void onNoAD(int eCode) {
								Log.i("AD_DEMO", "BannerNoAD,eCode="+eCode);
							}
							@Override
							public void onADReceiv() {
								Log.i("AD_DEMO", "ONBannerReceive");
							}
						});	
						RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						rll.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
						m_layout.addView(m_bv,rll);
					}	
        		
				}				
				m_bv.loadAD();
			}
			
		});
	}
	public void closeBanner()
	{
		m_activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {	
				// These checks run on the UI thread, after any banner work posted before this call.
				if(m_layout==null || m_bv == null)
					return;
				m_layout.removeAllViews();
				m_bv.destroy();
				// Nulling the field makes the next showBanner build a fresh view instead of
				// calling loadAD on the destroyed one.
				m_bv = null;
			}
			
		});
	}

	public void showSplash(final String SplashPosID)
	{	       
		if(m_activity==null)
			Log.e("ZAdDebug","showWebView m_activity is null.");
		else 
			Log.e("ZAdDebug","showWebView m_activity is ok.");
		
		m_activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(m_layout_sp==null)
				{
					m_layout_sp = new RelativeLayout(m_activity);
					// Full-screen container laid over the content, so the splash covers the game
					// until next() empties it.
					m_activity.addContentView(m_layout_sp,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				}
				// Only one SplashAD is ever built, so a second showSplash call neither reloads nor
				// shows a splash.
				if(m_splash==null)
				{
					m_splash = new SplashAD(m_activity, m_layout_sp, SDK_APP_KEY, SplashPosID,
							new SplashADListener() {
						@Override
						public void onADDismissed() {
							Log.i("AD_DEMO", "SplashADDismissed");
							// Callers poll getFinishNo to learn when to go on; 1 and 2 both mean
							// the overlay has been cleared.
							m_finishNo = 1;
							next();
						}
						@Override
						public void onNoAD(int eCode) {
							Log.i("AD_DEMO", "LoadSplashADFail,ecode="+eCode);
							m_finishNo = 2;
							next();
						}
						
						@Override
						public void onADPresent() {
							Log.i("AD_DEMO", "SplashADPresent");
							
						}
						// Removes the splash views but leaves the empty full-screen layout
						// attached.
						private void next(){
							m_layout_sp.removeAllViews();
						}
					});
				}				
			}
			
		});
	}
}
