/*
 * Shows one of two images on a virtual-view image node. showFirstState and showSecondState take
 * element 0 or 1 of a two-element bitmap array. When no bitmap pair is set, they use a two-element
 * drawable resource id array instead. Each switch sets the auto dimensions from the chosen image
 * before displaying it. Two extra string attributes are captured through setAttribute and read
 * back through the getters.
 */
package com.vivo.mobilead.unified.base.nativeimage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

import stringcodec.runtime.runtime.support.support.StringDecoder;

public class DualStateImage extends NativeImage {

    private String primaryText;
    private String secondaryText;
    private int primaryTextId;
    private int secondaryTextId;
    private Bitmap[] bitmaps;
    private  int[] resourceIds;
    public DualStateImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        StringLoader loader = context.getStringLoader();
        // Both attribute keys are resolved once through the context's string loader, so
        // setAttribute can match incoming integer keys against them.
        primaryTextId = loader.getStringId(StringDecoder.instance(new byte[]{}, 71), false);
        secondaryTextId = loader.getStringId(StringDecoder.instance(new byte[]{}, 70), false);
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void showFirstState(){
        // A bitmap pair takes priority over a resource pair, and the length check keeps the index
        // 0 access in bounds.
        if(bitmaps!=null&&bitmaps.length ==2){
            setAutoDimX(bitmaps[0].getWidth());
            setAutoDimY(bitmaps[0].getHeight());
            setBitmap(bitmaps[0]);
            return;
        }
        if(resourceIds!=null&&resourceIds.length==2){
            // Each early return below leaves the currently displayed image unchanged.
            Context context=mContext.forViewConstruction();
            if(context==null){
                return;
            }
            Resources res=context.getResources();
            if(res==null){
                return;
            }
            Drawable drawable=res.getDrawable(resourceIds[0]);
            if(drawable==null){
                return;
            }
            setAutoDimX(drawable.getIntrinsicWidth());
            setAutoDimY(drawable.getIntrinsicHeight());
            setImageDrawable(drawable,false);
        }
    }

    /**
     * Same as showFirstState, but it takes index 1 of whichever pair is set.
     */
    public void showSecondState(){
        if(bitmaps!=null&&bitmaps.length ==2){
            setAutoDimX(bitmaps[1].getWidth());
            setAutoDimY(bitmaps[1].getHeight());
            setBitmap(bitmaps[1]);
            return;
        }
        if(resourceIds!=null&&resourceIds.length==2){
            Context context=mContext.forViewConstruction();
            if(context==null){
                return;
            }
            Resources res=context.getResources();
            if(res==null){
                return;
            }
            Drawable drawable=res.getDrawable(resourceIds[1]);
            if(drawable==null){
                return;
            }
            setAutoDimX(drawable.getIntrinsicWidth());
            setAutoDimY(drawable.getIntrinsicHeight());
            setImageDrawable(drawable,false);
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // The base class gets the key first. Only keys it rejects are compared with the two text
        // ids, so a key the parent also handles never reaches these fields.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == primaryTextId) {
                primaryText = value;
                ret = true;
            } else if (key == secondaryTextId) {
                secondaryText = value;
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Factory used through IBuilder; each build call creates a new node bound to the given context
     * and cache.
     */
    static public class Builder implements  IBuilder {
        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new DualStateImage(vafContext, viewCache);
        }
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        // A null array, or one that is not exactly two long, is ignored and any earlier pair is
        // kept. This is what keeps the index 0 and 1 accesses in the show methods in bounds.
        if(bitmaps==null||bitmaps.length!=2){
            return;
        }
        this.bitmaps=bitmaps;
    }
}
