/*
 * Builds an ad banner laid out from a JSON template, with an image area, a colour block and a
 * title strip stacked in rootFrame. Their positions come from a config string read through
 * adManager. initViews creates and attaches the three children with transparent defaults and
 * registers a presenter keyed by their ids. canShow needs initViews to have run; it parses the
 * config, sizes this view to the bounding box of all regions and offsets each child inside it,
 * then adds the button row to the image area. attachContentView and applyBackground put media into
 * imageFrame.
 */
package ads.banner.view2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.jgds.mi.R;

import app.runtime.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.view.AdContentImpl;
import ads.popup.view.BannerView;
import app.ad.view.AdViewWrapper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class NativeTemplateAdView extends BannerView {
    public FrameLayout rootFrame, imageFrame;
    public View  backgroundView;
    public TextView titleText;
    public LinearLayout ctaRow;

    public NativeTemplateAdView(Context context, AdContentImpl contentImpl) {
        super(context, contentImpl);

        // The content object is logged in its string form as soon as the view is constructed.
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 206), StringDecoder2.decode(new byte[]{}, 132)+contentImpl);
    }

    @Override
    public String getAdType() {
        return StringDecoder2.decode(new byte[]{}, 236);
    }

    @Override
    public void attachContentView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // MATCH_PARENT makes the child fill imageFrame; the centred gravity only shows if the
        // child ends up smaller than the frame.
        imageFrame.addView(view,params);
    }

    @Override
    public void applyBackground(Bitmap resource) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each call adds a new ImageView, so repeated calls stack images in imageFrame, the newest
        // on top.
        imageView.setId(R.id.inz);
        imageView.setImageBitmap(resource);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        imageFrame.addView(imageView,params);
    }

    @Override
    public void initViews() {
        {
            imageFrame = new FrameLayout(getContext());
            backgroundView =  new View(getContext());
            titleText = new TextView(getContext());
            rootFrame = new FrameLayout(getContext());
            ctaRow = new LinearLayout(getContext());
            ctaRow.setOrientation(LinearLayout.HORIZONTAL);

            // The add order fixes the drawing order: imageFrame is at the bottom, backgroundView
            // above it and titleText on top. The two upper views start transparent so the image
            // shows through until canShow assigns colours.
            rootFrame.addView(imageFrame);
            rootFrame.addView(backgroundView);
            rootFrame.addView(titleText);
            addView(rootFrame,new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            imageFrame.setId(R.id.cxc);
            backgroundView.setId(R.id.jfg);
            titleText.setId(R.id.jie);

            backgroundView.setBackgroundColor(Color.TRANSPARENT);
            titleText.setBackgroundColor(Color.TRANSPARENT);
            // ctaRow gets its id but is not attached here; canShow later puts it inside
            // imageFrame.
            ctaRow.setId(R.id.tur);

        }

        // The presenter is keyed by the ids set on titleText, imageFrame and ctaRow above, so
        // those setId calls and these must change together.
        AdViewWrapper.Builder wrapper = new AdViewWrapper.Builder(rootFrame);
        wrapper.setMarginBottom(R.id.jie);
        wrapper.setHeight(R.id.cxc);
        wrapper.setMarginLeft(R.id.tur);
        presenter = wrapper;
    }

    @Override
    public boolean canShow() {
        try {
            String layoutConfig = adManager.getParam(StringDecoder2.decode(new byte[]{}, 231));
            JSONObject config = new JSONObject(layoutConfig);
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 125)+layoutConfig);
            JSONObject backUiParam = config.optJSONObject(StringDecoder2.decode(new byte[]{}, 179));
            JSONArray append = config.optJSONArray(StringDecoder.decode(new byte[]{}, 74));
            // Layout is applied only when the config has a non-empty append array and a back
            // object; otherwise every child keeps the layout given in initViews.
            if (append!=null && append.length()>0 && backUiParam!=null) {
                JSONObject appendInfo = append.optJSONObject(0);
                JSONObject appendInfo_1 = null;
                // The optional second append entry styles titleText; with no second entry the
                // title later takes the first entry's bounds.
                if(append.length()>1){
                     appendInfo_1 = append.optJSONObject(1);
                     if(appendInfo_1!=null){
                         String color = appendInfo_1.optString(StringDecoder.decode(new byte[]{}, 87));
                         if(!TextUtils.isEmpty(color) && color.contains(StringDecoder2.decode(new byte[]{}, 116))){
                             titleText.setBackgroundColor(Color.parseColor(color));
                         }
                     }
                }
                // A colour is applied only when it is non-empty and contains the decoded marker.
                // Color.parseColor throws IllegalArgumentException on an unparseable value, which
                // the catch below absorbs, so all later layout steps are skipped.
                String color = appendInfo.optString(StringDecoder2.decode(new byte[]{}, 48));
                if(!TextUtils.isEmpty(color) && color.contains(StringDecoder2.decode(new byte[]{}, 46))){
                    backgroundView.setBackgroundColor(Color.parseColor(color));
                }

                // optInt yields 0 for a missing key, so an absent value puts the region at the
                // origin or gives it zero size; maxW and maxH are its right and bottom edges.
                int appendX = appendInfo.optInt(StringDecoder.decode(new byte[]{}, 17));
                int appendY = appendInfo.optInt(StringDecoder2.decode(new byte[]{}, 199));
                int appendW = appendInfo.optInt(StringDecoder.decode(new byte[]{}, 126));
                int appendH = appendInfo.optInt(StringDecoder2.decode(new byte[]{}, 141));
                int maxW = appendX+appendW;
                int maxH = appendY+appendH;
                // These defaults copy the first entry, so when there is no second entry the min
                // and max below are unaffected by it.
                int appendX1=appendX,appendY1=appendY,appendW1=appendW,appendH1=appendH,maxW1=maxW,maxH1=maxH;
                if(appendInfo_1 != null){
                    appendX1 = appendInfo_1.optInt(StringDecoder2.decode(new byte[]{}, 188));
                    appendY1 = appendInfo_1.optInt(StringDecoder.decode(new byte[]{}, 190));
                    appendW1 = appendInfo_1.optInt(StringDecoder2.decode(new byte[]{}, 238));
                    appendH1 = appendInfo_1.optInt(StringDecoder.decode(new byte[]{}, 30));
                    maxW1 = appendX1+appendW1;
                    maxH1 = appendY1+appendH1;
                }


                int backX = backUiParam.optInt(StringDecoder.decode(new byte[]{}, 153));
                int backY = backUiParam.optInt(StringDecoder2.decode(new byte[]{}, 61));
                int backW = backUiParam.optInt(StringDecoder.decode(new byte[]{}, 202));
                int backH =backUiParam.optInt(StringDecoder.decode(new byte[]{}, 146));
                int maxW2 = backX+backW;
                int maxH2 = backY+backH;
                //计算整个view的边框~
                int absX = Math.min(Math.min(appendX,appendX1), backX);
                int absY = Math.min(Math.min(appendY,appendY1), backY);
                // Example: first entry x=10, y=20, w=100, h=50 (edges 110 and 70), no second
                // entry, and back x=0, y=0, w=200, h=60 (edges 200 and 60) give absX=0, absY=0,
                // absW=200, absH=70.
                int absW = Math.max(Math.max(maxW,maxW1),maxW2)-absX;
                int absH = Math.max(Math.max(maxH,maxH1),maxH2)-absY;

                // The whole view is placed at the box's top-left corner within its parent, using
                // the config values directly as pixel sizes and margins.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(absW, absH);
                lp.topMargin = absY;
                lp.leftMargin = absX;
                setLayoutParams(lp);


                // Each child's margins are its config position minus the box origin, so children
                // are placed relative to this view; in the example backgroundView gets left 10 and
                // top 20.
                FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(appendW, appendH);
                lp3.topMargin=appendY-absY;
                lp3.leftMargin=appendX-absX;
                backgroundView.setLayoutParams(lp3);

                FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(appendW1, appendH1);
                lp4.topMargin=appendY1-absY;
                lp4.leftMargin=appendX1-absX;
                titleText.setLayoutParams(lp4);

                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(backW, backH);
                lp2.topMargin=backY-absY;
                lp2.leftMargin=backX-absX;
                imageFrame.setLayoutParams(lp2);
            }



        } catch (JSONException | IllegalArgumentException e) {
            // Malformed config JSON or a bad colour lands here. Changes already made, such as a
            // title colour, stay in place, and execution continues to the button row.
            e.printStackTrace();
        }


        // ctaRow sits at the bottom right of imageFrame, so it moves with the image area wherever
        // the config placed it.
        FrameLayout.LayoutParams buttonRowParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonRowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageFrame.addView(ctaRow,buttonRowParams);
        addContentViews(ctaRow);


        // The three regions are registered in views only here, after layout, and canShow reports
        // true whether or not the config was applied.
        views.add(backgroundView);
        views.add(imageFrame);
        views.add(titleText);
        return true;
    }
}
