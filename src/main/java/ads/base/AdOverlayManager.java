/*
 * Shared registry that routes ad events to listeners stored in three public maps that callers
 * fill; nothing here adds entries. Load-phase callbacks go to a LoadListener found only by the
 * event's tag. Overlay callbacks go to an OverlayListener found by event id first and by tag
 * second. notifyRegistered delivers onRegistered and then drops the id-keyed entry, so later
 * events with that id fall back to the tag-keyed listener.
 */
package ads.base;

import android.text.TextUtils;

import java.util.HashMap;

import ads.video.view.overlay.AdContainer;
import app.asset.loader.LogHelper;
import app.ads.core.common.singleton.SingletonBase;
import app.util.text.strings.codec.KeyDecoder;
import app.util.text.strings.codec.StringDecoder;

public class AdOverlayManager extends SingletonBase
{
	/**
	 * Fetches the instance that SingletonBase keeps for this class and casts it back to the
	 * concrete type.
	 */
	public static AdOverlayManager getInstance()
	{
		return (AdOverlayManager) SingletonBase.getInstance(AdOverlayManager.class);
	}

	public interface OverlayListener
	{
		public void onRequested(AdEvent event);
		
		public void onEvent(AdEvent event, NativeAdData data);
		
		public void onRemoved(AdEvent event);
		
		public void onClicked(AdEvent event);

		public void onRegistered(AdEvent event);
	}
	
	/**
	 * Load listeners keyed by request tag; callers add and remove entries directly.
	 */
	public final HashMap<String, LoadListener> loadListeners = new HashMap<String, LoadListener>();
	/**
	 * Looks up by a raw id string rather than an event; an unknown id is ignored.
	 */
	public void notifyLoadEnd(String id)
	{
		LoadListener l = loadListeners.get(id);
		if(l != null) l.onLoadEnd();
	}
	
	public interface LoadListener
	{
		public void onRequestLoaded(AdEvent event);
		public void onLoadEvent(AdEvent event, NativeAdData data);
		public void onLoadEnd();
	}
	
	public final HashMap<String, OverlayListener> overlayListeners = new HashMap<String, OverlayListener>();
	/**
	 * Per-event overlay listeners keyed by event id; they take priority over the tag map and are
	 * dropped by removeListener.
	 */
	public final HashMap<Integer, OverlayListener> listenersById = new HashMap<Integer, OverlayListener>();

	/**
	 * A null event or an empty tag yields null, so untagged events never reach a load listener.
	 */
	public final LoadListener findLoadListener(AdEvent event)
	{
		if(event != null && !TextUtils.isEmpty(event.getTag()))
		{
			return loadListeners.get(event.getTag());
		}
		return null;
	}
	public void dispatchLoaded(AdEvent event)
	{
		LoadListener l = findLoadListener(event);
		if(l != null) l.onRequestLoaded(event);
	}
	
	// looks the listener up by event id first, then by tag
	public final OverlayListener findListener(AdEvent event)
	{
		if(event != null)
		{
			// An id that is present in the map wins even if it maps to null; the tag map is then
			// not consulted. For example, if id 7 and tag "x" are both registered, id 7's listener
			// is chosen.
			if(listenersById.size() > 0 && listenersById.containsKey(event.getId()))
				return listenersById.get(event.getId());
			else
			{
				// The tag fallback applies only when the id is absent and the tag is non-empty.
				if(overlayListeners.size() > 0 && !TextUtils.isEmpty(event.getTag()))
					return overlayListeners.get(event.getTag());
			}
		}
		return null;
	}
	
	/**
	 * Debug output is written before the lookup result is checked, so it appears even when no
	 * listener matches.
	 */
	public void showOverlay(AdEvent event)
	{
		OverlayListener ol = findListener(event);
		LogHelper.logDebugDetail(StringDecoder.decode(new byte[] {}, 189), KeyDecoder.decode(new byte[] {}, 50));
		if(ol != null)
		{
			LogHelper.logDebugDetail(StringDecoder.decode(new byte[] {}, 94), StringDecoder.decode(new byte[] {}, 200));
			ol.onRequested(event);
		}
	}

	/**
	 * Sends the data to the tag-keyed load listener, unlike forwardEvent, which uses the overlay
	 * lookup.
	 */
	public void dispatchEvent(AdEvent event, NativeAdData data)
	{
		LoadListener l = findLoadListener(event);
		if(l != null) l.onLoadEvent(event, data);
	}
	
	public void forwardEvent(AdEvent event, NativeAdData data)
	{
		OverlayListener ol = findListener(event);
		if(ol != null) ol.onEvent(event, data);
	}

	public void handleClick(AdEvent event)
	{
		OverlayListener ol = findListener(event);
		if(ol != null) ol.onClicked(event);
	}
	
	public void closeOverlay(AdEvent event)
	{
		OverlayListener ol = findListener(event);
		if(ol != null)
			ol.onRemoved(event);
	}
	
	public void notifyRegistered(AdEvent event)
	{
		// The logged count covers only tag-keyed listeners, not the id-keyed ones.
		String msg = StringDecoder.decode(new byte[] {}, 97) + overlayListeners.size();
		LogHelper.logDebugDetail(KeyDecoder.decode(new byte[] {}, 255), msg);
		OverlayListener ol = findListener(event);
		if(ol != null)
		{
			LogHelper.logDebugDetail(KeyDecoder.decode(new byte[] {}, 231), KeyDecoder.decode(new byte[] {}, 86));
			ol.onRegistered(event);
			// Removal happens after the callback, so onRegistered still reaches the id-keyed
			// listener before it is dropped.
			removeListener(event);
		}
	}
	
	/**
	 * Delegates to ContainerRegistry and does not consult any listener map.
	 */
	public AdContainer getContainer(String id)
	{
		return ContainerRegistry.getInstance().getContainer(id);
	}
	
	public final void removeListener(AdEvent event)
	{
		// Only the id-keyed entry is removed; a tag-keyed listener for the same event stays
		// registered.
		if(event != null && listenersById.size() > 0) listenersById.remove(event.getId());
	}
}
