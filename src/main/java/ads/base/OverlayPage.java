/*
 * Holds one ad request for a named page and relays lifecycle callbacks to an optional
 * PageListener. load binds the first request it receives and reports whether one is attached,
 * while attachRequest can bind one later. Binding stamps the request with a key derived from the
 * page name, the page name itself and state 1. release unregisters the page from AppRegistry, sets
 * the request's state to 0 and clears both the request and the listener. Every notify method does
 * nothing while no listener is set.
 */
package ads.base;

import com.adinfo.AdInfoHelper;

public class OverlayPage
{
	public AdEvent 	request = null;
	public PageListener listener = null;
	public String pageName = "";
	
	public OverlayPage()
	{
	}
	
	public int pageId = INVALID_PAGE_ID;
	
	public static final int INVALID_PAGE_ID = -1;
	public int getPageId()
	{
		return pageId;
	}
	
	public interface PageListener
	{
		public void onLoaded();
		public void onRequestChanged(boolean requestReady);
		public void onPageEvent(NativeAdData evt);
		public void onShow();
		public void onClose();
		public void onLoadStarted();
		public void onEventReceived(NativeAdData evt);
		public void onRequestReady();
	}
	
	public void reset()
	{
		release();
	}
	
	public String getKey()
	{
		return AdInfoHelper.toKey(pageName);
	}
	
	public void load(AdEvent req)
	{
		// loadStarted is never cleared here, not even by reset or release, so each instance runs
		// load at most once.
		if(loadStarted) return;
		loadStarted = true;
		
		if(req != null && request == null)
		{
			bindRequest(req);
			if(listener != null) listener.onLoaded();
		}
		
		// Reports true whenever a request is bound, including one bound before load ran.
		if(listener != null) listener.onRequestChanged(request != null);
	}
	
	public void notifyEvent(NativeAdData evt)
	{
		if(listener != null) listener.onPageEvent(evt);
	}

	public void deliverEvent(NativeAdData evt)
	{
		if(listener != null) listener.onEventReceived(evt);
	}
	
	public void bindRequest(AdEvent req)
	{
		if(request == null)
		{
			request = req;
			// The key comes from pageName, so pageName must be set before binding.
			req.setKey(getKey());
			request.setPageName(pageName);
			request.setState(1);
		}
	}

	public AdEvent getRequest()
	{
		return request;
	}
	
	public void show()
	{
		if(listener != null) listener.onShow();
	}
	
	public void close()
	{
		// The listener is notified before reset clears it; in the reverse order onClose would
		// never be delivered.
		if(listener != null) listener.onClose();
		
		reset();
	}
	
	public void notifyLoadStarted()
	{
		if(listener != null) listener.onLoadStarted();
	}
	
	public void release()
	{
		AppRegistry.getInstance().unregister(this);
		// Returning the state to 0 marks the detached request as no longer bound to a page.
		if(request != null) request.setState(0);
		request = null;
		
		listener = null;
	}
	
	public void notifyLoadFailed()
	{
		if(listener != null) listener.onRequestReady();
	}
	
	public void attachRequest(AdEvent event)
	{
		if(request != null || event == null) return;
		
		bindRequest(event);
		if(listener != null) listener.onLoaded();
	}
	
	public boolean loadStarted = false;
}
