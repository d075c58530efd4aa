/*
 * Builds a bottom sheet in portrait, or a right-hand panel in landscape, with three tabs for an
 * advertised app: a privacy policy page, a permission list and a text description. The constructor
 * sizes and places the window by orientation, then createView builds the whole view tree at once:
 * a tab header with underline bars and three content panes. showPermission switches the visible
 * pane, tab colours and underline for a tab index, and show(int) calls it before showing the
 * dialog. Show and dismiss events go to an optional listener and to ReportUtil.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.ad.adapter.PermissionAdapter;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ic.webview.NestedScrollWebView;
import com.vivo.ic.webview.WebViewScrollView;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.web.HtmlWebViewClient;

import codec.codec.codec.text.text.StringDecoder;
import codec.codec.codec.text.text.StringDecoder2;

/**
 * Registers itself as its own show and dismiss listener in the constructor, so every show and
 * every dismissal (close icon, outside tap or back) reaches onShow and onDismiss.
 */
public class PrivacyPermissionDialog extends Dialog implements DialogInterface.OnShowListener,
    DialogInterface.OnDismissListener {

  private Context mContext;
  /**
   * Eight corner radii in GradientDrawable order, as x,y pairs for top-left, top-right,
   * bottom-right and bottom-left. The window background and the root background both use it, so
   * their rounded corners match.
   */
  private float[] mFloats;
  /**
   * Compact info row at the top of the policy pane; the scroll listener in showPermission checks
   * whether it is still on screen.
   */
  private LinearLayout mFiveInfo;
  private TextView mTvPermission;
  private View mPermissionListView;
  private ScrollView mDescriptionScroView;
  /**
   * Policy pane: the compact info row above the web view. Its callbacks read this field, so it
   * must be assigned before createPermissionWebView runs.
   */
  private WebViewScrollView mScrollView;
  private NestedScrollWebView mPrivacyWebView;
  /**
   * Field initializers run after the Dialog super constructor, so getContext() is already usable
   * here; the value is 20dp in pixels.
   */
  private float mCorner = DensityUtils.dp2px(getContext(), 20);
  private ADItemData mAdItemData;
  /**
   * The three underline bars sit under the policy, permission and description tabs. showPermission
   * makes one visible and the other two INVISIBLE.
   */
  private View mLineLeft;
  private View mLineRight;
  private View mLineCenter;
  private TextView mTvPolicy;
  private String mSourceAppend;
  /**
   * Despite its name, this listener receives both the show and the dismiss callbacks.
   */
  private OnDialogListener mOnShowListener;
  private TextView mTvDescription;
  private TextView mTvDescriptionText;

  /**
   * Theme id 0 makes Dialog use the context's default dialog theme.
   */
  public PrivacyPermissionDialog(@NonNull Context context, ADItemData adItemData,
      String sourceAppend) {
    this(context, 0, adItemData, sourceAppend);
  }

  private PrivacyPermissionDialog(@NonNull Context context, int themeResId, ADItemData adItemData,
      String sourceAppend) {
    super(context, themeResId);
    this.mContext = context;
    mAdItemData = adItemData;
    mSourceAppend = sourceAppend;
    // Must come before setContentView below, since Android rejects window feature requests after
    // content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getWindow();
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.getDecorView().setFitsSystemWindows(true);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    layoutParams.gravity = Gravity.BOTTOM;
    // True only in portrait; any other orientation takes the landscape branch.
    boolean orientation = DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;

    // Portrait: full width, 360dp tall at the bottom, rounding only the top two corners, so with
    // mCorner at 20dp the radii are 20dp for top-left and top-right and 0 elsewhere.
    if (orientation) {
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams.height = DensityUtils.dp2px(context, 360);
      mFloats = new float[] {mCorner, mCorner, mCorner, mCorner, 0, 0, 0, 0};
    } else {
      // Landscape: a 360dp-wide, full-height panel on the right edge, rounding top-left and
      // bottom-left (indexes 0,1 and 6,7), the corners that face into the screen.
      layoutParams.gravity = Gravity.RIGHT;
      layoutParams.width = DensityUtils.dip2px(getContext(), 360);
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      mFloats = new float[] {mCorner, mCorner, 0, 0, 0, 0, mCorner, mCorner};
      // Immersive sticky flags hide the status and navigation bars while the panel is open in
      // landscape.
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    // Transparent fill with the same radii, so only the root view's rounded background shows.
    window.setBackgroundDrawable(getBgDrawable(Color.TRANSPARENT, mFloats));
    setContentView(createView());
    // Size and gravity are applied only once the attributes are written back to the window.
    window.setAttributes(layoutParams);
    setOnDismissListener(this);
    setOnShowListener(this);
    setCanceledOnTouchOutside(true);
    setCancelable(true);
  }

  /**
   * Builds the name/version/size line and the developer line. Each call makes new views, so both
   * the permission list header and the description pane get their own copy.
   */
  private View createInfoView() {

    int padding = DensityUtils.dp2px(getContext(), 20);
    int paddingTop = DensityUtils.dp2px(getContext(), 8);

    LinearLayout linearLayout = new LinearLayout(getContext());
    // The layout params type is the list type because this view becomes a ListView header.
    linearLayout.setLayoutParams(
        new ListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

    LinearLayout tLinearLayout = new LinearLayout(getContext());
    LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    tParams.setMargins(padding,padding,padding,paddingTop);
    tLinearLayout.setLayoutParams(tParams);
    tLinearLayout.setOrientation(LinearLayout.VERTICAL);
    TextView name = new TextView(getContext());
    TextView developer = new TextView(getContext());

    setSizeAndColor(name);
    setSizeAndColor(developer);

    // With no item data or no app info, both text views stay empty but are still added, so the
    // layout keeps its shape.
    if (mAdItemData != null && mAdItemData.getNormalAppInfo() != null) {
      NormalAppInfo appInfo = mAdItemData.getNormalAppInfo();
      // Joins the app name, version name and size divided by 1024 with fixed text pieces between
      // them.
      name.setText(appInfo.getName() + StringDecoder.decode(new byte[] {}, 12) + appInfo.getVersionName() + StringDecoder.decode(new byte[] {}, 217) + appInfo.getSize() / 1024 + StringDecoder2.decode(new byte[] {}, 81));
      developer.setText(appInfo.getDeveloper());
    }
    tLinearLayout.addView(name);
    tLinearLayout.addView(developer);

    linearLayout.addView(tLinearLayout);
    return linearLayout;
  }


  /**
   * Same two lines as createInfoView, but in a row fixed at 50dp high and kept in mFiveInfo so its
   * on-screen visibility can be checked later.
   */
  private View createLeftInfoView() {

    mFiveInfo = new LinearLayout(getContext());
    LinearLayout.LayoutParams fParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        DensityUtils.dp2px(getContext(), 50));
    mFiveInfo.setLayoutParams(fParams);
    mFiveInfo.setGravity(Gravity.CENTER_VERTICAL);

    LinearLayout tLinearLayout = new LinearLayout(getContext());
    LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    tParams.setMargins(0,DensityUtils.dp2px(getContext(), 8),0,0);
    tLinearLayout.setLayoutParams(tParams);
    tLinearLayout.setOrientation(LinearLayout.VERTICAL);
    TextView name = new TextView(getContext());
    TextView developer = new TextView(getContext());

    setSizeAndColor(name);
    setSizeAndColor(developer);

    if (mAdItemData != null && mAdItemData.getNormalAppInfo() != null) {
      NormalAppInfo appInfo = mAdItemData.getNormalAppInfo();
      name.setText(appInfo.getName() + StringDecoder.decode(new byte[] {}, 155) + appInfo.getVersionName() + StringDecoder2.decode(new byte[] {}, 161) + appInfo.getSize() / 1024 + StringDecoder.decode(new byte[] {}, 69));
      developer.setText(appInfo.getDeveloper());
    }
    tLinearLayout.addView(name);
    tLinearLayout.addView(developer);

    mFiveInfo.addView(tLinearLayout);
    return mFiveInfo;
  }

  /**
   * Permission pane: a ListView whose header is the app info block, with one row per permission
   * from the adapter. mAdItemData must be non-null here, since it is dereferenced with no check.
   */
  private View createPermissionListView() {

    ListView listview = new ListView(getContext());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, 0, DensityUtils.dp2px(getContext(), 20),
        DensityUtils.dp2px(getContext(), 10));
    // The header is added before setAdapter; older Android versions throw if a header is added
    // after the adapter is set.
    listview.addHeaderView(createInfoView());
    PermissionAdapter permissionAdapter =
        new PermissionAdapter(mAdItemData.getNormalAppInfo() == null ? null
            : mAdItemData.getNormalAppInfo().getPermissionList(), getContext());
    listview.setLayoutParams(
        new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // No dividers, and a transparent selector so tapped rows show no highlight.
    listview.setDividerHeight(0);
    listview.setSelector(android.R.color.transparent);
    listview.setAdapter(permissionAdapter);
    // Replaces the params set above; root sees these LinearLayout params, with 20dp right and 10dp
    // bottom margins.
    listview.setLayoutParams(params);
    return listview;
  }

  /**
   * Creates the web view for the privacy policy. It gets a fixed height after layout and tells
   * mScrollView whether its content is scrolled to the top, so the outer and inner scrolling can
   * be coordinated.
   */
  private NestedScrollWebView createPermissionWebView() {

    final NestedScrollWebView privacyWebView = new NestedScrollWebView(getContext());

    WebSettings webSettings =privacyWebView.getSettings();
    if(null!=webSettings){
      webSettings.setUseWideViewPort(true);//调整到适合webview的大小
      webSettings.setBuiltInZoomControls(true); // 设置支持缩放
      webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
    }
    privacyWebView.setLayoutParams(
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    privacyWebView.setWebViewClient(
        new HtmlWebViewClient(getContext(), privacyWebView, privacyWebView,false,false,
            mAdItemData));
    // Posted so it runs once the view is attached and laid out, by which time mScrollView has been
    // assigned in createView.
    privacyWebView.post(new Runnable() {
      @Override
      public void run() {
        if (privacyWebView != null) {
          ViewGroup.LayoutParams layoutParams = privacyWebView.getLayoutParams();
          // A fixed 800dp height replaces WRAP_CONTENT, so the web view has a definite height
          // inside the scroll view.
          layoutParams.height = DensityUtils.dp2px(getContext(), 800);
          privacyWebView.setLayoutParams(layoutParams);
          // 这里是打开page需要回到顶部
          mScrollView.smoothScrollTo(0, 800);
          mScrollView.smoothScrollTo(0, 0);
        }
      }
    });
    // 通知外层滚动视图网页是否处于顶部
    privacyWebView.setOnOverScrollListener(new NestedScrollWebView.OnOverScrollListener() {
      @Override
      public void onOverScrolled(NestedScrollWebView webView, boolean isWebOnTop) {
        mScrollView.setIsWebViewOnTop(isWebOnTop);
      }
    });
    // Loads the policy URL only when app info exists; otherwise the web view stays blank.
    if (mAdItemData != null && mAdItemData.getNormalAppInfo() != null) {
      privacyWebView.loadUrl(mAdItemData.getNormalAppInfo().getPrivacyPolicyUrl());
    }
    return privacyWebView;
  }


  /**
   * Builds the root column: a header of three tab labels and a close icon, a 1dp separator with
   * the three underline bars on it, then the policy, permission and description panes. All three
   * panes start visible until showPermission hides two of them.
   */
  private View createView() {
    LinearLayout root = new LinearLayout(getContext());
    root.setOrientation(LinearLayout.VERTICAL);
    root.setLayoutParams(
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    // Same radii as the window background, so the root's coloured fill has matching rounded
    // corners.
    root.setBackgroundDrawable(getBgDrawable(Color.parseColor(StringDecoder.decode(new byte[] {}, 58)), mFloats));

    RelativeLayout mHeader = new RelativeLayout(getContext());
    RelativeLayout.LayoutParams hParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    int leftMargin = DensityUtils.dp2px(getContext(), 20);
    int topMargin = DensityUtils.dp2px(getContext(), 23.33f);
    int rightMargin = DensityUtils.dp2px(getContext(), 26);
    int bottomMargin = DensityUtils.dp2px(getContext(), 23.33f);
    mTvPolicy = new TextView(getContext());
    mTvPolicy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    mTvPolicy.setText(StringDecoder2.decode(new byte[] {}, 94));
    // Each header child needs an id for the RIGHT_OF rules that chain the tabs left to right.
    mTvPolicy.setId(View.generateViewId());
    mTvPolicy.setTextColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 150)));
    RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    pParams.leftMargin = leftMargin;
    pParams.topMargin = topMargin;
    pParams.bottomMargin = bottomMargin;
    // Tabs line up as policy, permission, description, each with a 20dp left margin and the same
    // top and bottom margins.
    pParams.addRule(RelativeLayout.ALIGN_PARENT_START);
    mHeader.addView(mTvPolicy, pParams);

    mTvPermission = new TextView(getContext());
    mTvPermission.setText(StringDecoder.decode(new byte[] {}, 141));
    mTvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    mTvPermission.setTextColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 106)));
    mTvPermission.setId(ViewUtils.generateViewId());

    RelativeLayout.LayoutParams pParams2 = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    pParams2.leftMargin = leftMargin;
    pParams2.topMargin = topMargin;
    pParams2.bottomMargin = bottomMargin;
    pParams2.addRule(RelativeLayout.RIGHT_OF, mTvPolicy.getId());
    mHeader.addView(mTvPermission, pParams2);

    mTvDescription = new TextView(getContext());
    mTvDescription.setText(StringDecoder.decode(new byte[] {}, 111));
    mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    mTvDescription.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 99)));

    mTvDescription.setId(ViewUtils.generateViewId());
    RelativeLayout.LayoutParams pParams3 = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    pParams3.leftMargin = leftMargin;
    pParams3.topMargin = topMargin;
    pParams3.bottomMargin = bottomMargin;
    pParams3.addRule(RelativeLayout.RIGHT_OF, mTvPermission.getId());
    mHeader.addView(mTvDescription, pParams3);

    // Close icon, 25dp square, loaded from assets, pinned to the right edge and centred vertically
    // in the header.
    ImageView muybe = new ImageView(getContext());
    muybe.setBackground(
        AssetsTool.getDrawable(getContext(), StringDecoder2.decode(new byte[] {}, 176)));

    RelativeLayout.LayoutParams iParams = new RelativeLayout.LayoutParams(
        DensityUtils.dip2px(getContext(), 25), DensityUtils.dip2px(getContext(), 25));
    iParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    iParams.addRule(RelativeLayout.CENTER_VERTICAL);
    iParams.rightMargin = rightMargin;
    mHeader.addView(muybe, iParams);

    // The header id must be set before the BELOW rules below read it.
    mHeader.setId(ViewUtils.generateViewId());


    RelativeLayout contentLayout = new RelativeLayout(getContext());
    RelativeLayout.LayoutParams cParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    contentLayout.addView(mHeader, hParams);

    // Full-width 1dp separator directly under the header; the underline bars below take the same
    // row and draw over it.
    View lineView = new android.view.View(getContext());
    lineView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 114)));

    RelativeLayout.LayoutParams ciParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        DensityUtils.dp2px(getContext(), 1));
    ciParams.addRule(RelativeLayout.BELOW, mHeader.getId());
    contentLayout.addView(lineView, ciParams);

    // The underline bars are 55dp wide with left margins of 20, 108 and 190dp, one under each tab.
    mLineLeft = new android.view.View(getContext());
    mLineLeft.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 153)));
    RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
        DensityUtils.dp2px(getContext(), 55), DensityUtils.dp2px(getContext(), 1));
    leftParams.addRule(RelativeLayout.BELOW, mHeader.getId());
    leftParams.leftMargin = DensityUtils.dp2px(getContext(), 20);
    contentLayout.addView(mLineLeft, leftParams);

    mLineCenter = new android.view.View(getContext());
    mLineCenter.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 154)));
    RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
        DensityUtils.dp2px(getContext(), 55), DensityUtils.dp2px(getContext(), 1));
    centerParams.addRule(RelativeLayout.BELOW, mHeader.getId());
    centerParams.leftMargin = DensityUtils.dp2px(getContext(), 108);
    contentLayout.addView(mLineCenter, centerParams);

    mLineRight = new android.view.View(getContext());
    mLineRight.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 127)));
    RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
        DensityUtils.dp2px(getContext(), 55), DensityUtils.dp2px(getContext(), 1));
    rightParams.addRule(RelativeLayout.BELOW, mHeader.getId());
    rightParams.leftMargin = DensityUtils.dp2px(getContext(), 190);
    contentLayout.addView(mLineRight, rightParams);

    root.addView(contentLayout, cParams);

    mScrollView = new WebViewScrollView(getContext());
    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Policy pane margins: 20dp on the left, 8dp on the right.
    mParams.setMargins(DensityUtils.dp2px(getContext(), 20), 0,
        DensityUtils.dp2px(getContext(), 8), 0);
    // Created after mScrollView is assigned, because the web view's post and overscroll callbacks
    // use mScrollView.
    mPrivacyWebView = createPermissionWebView();

    mPermissionListView = createPermissionListView();

    LinearLayout linearLayout = new LinearLayout(mContext);
    linearLayout.setFocusableInTouchMode(true);
    linearLayout.setFocusable(true);
    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    // The compact info row goes above the web view, so it scrolls out of sight as the page is
    // read.
    linearLayout.addView(createLeftInfoView());
    linearLayout.addView(mPrivacyWebView);
    mScrollView.addView(linearLayout, itemParams);

    // Pane order in root is policy, permissions, description; showPermission sets the unused two
    // to GONE so they take no space.
    root.addView(mScrollView, mParams);
    root.addView(mPermissionListView);

    mDescriptionScroView = new ScrollView(mContext);
    LinearLayout descriptionLayout = new LinearLayout(mContext);
    descriptionLayout.setOrientation(LinearLayout.VERTICAL);
    descriptionLayout.addView(createInfoView());
    mTvDescriptionText = new TextView(mContext);
    mTvDescriptionText.setTextColor(ColorUtil.parseColor(StringDecoder.decode(new byte[] {}, 174)));
    mTvDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    // mAdItemData must be non-null; with no app info the description text stays empty.
    AppAdInfo normalAppInfo = mAdItemData.getNormalAppInfo();
    if (normalAppInfo != null) {
      String descriptionContent = normalAppInfo.getDescription();
      mTvDescriptionText.setText(descriptionContent);
    }
    int padding = DensityUtils.dp2px(getContext(), 20);
    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    textParams.leftMargin = padding;
    int height = DensityUtils.dip2px(mContext, 20);
    // 20dp right padding on the description scroll view; the text gets a matching 20dp left margin
    // below.
    mDescriptionScroView.setPadding(0,0,height,0);
    descriptionLayout.addView(mTvDescriptionText, textParams);
    mDescriptionScroView.addView(descriptionLayout);
    root.addView(mDescriptionScroView,
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

    // Tab indexes: 0 policy, 1 permissions, 2 description.
    mTvPolicy.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View v) {
        showPermission(0);
      }
    });
    mTvPermission.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View v) {
        showPermission(1);
      }
    });

    mTvDescription.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View v) {
        showPermission(2);
      }
    });

    // Closing goes through dismiss(), so onDismiss still notifies the listener and reports the
    // close.
    muybe.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View v) {
        dismiss();
      }
    });
    return root;
  }

  /**
   * Shared 11dp text style for the app info lines in both info builders.
   */
  private void setSizeAndColor(TextView textView) {
    textView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 241)));
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
  }

  /**
   * Index 1 selects permissions, 2 selects the description, and any other value, 0 included,
   * selects the policy. Each branch recolours all three tabs, makes one pane VISIBLE and the
   * others GONE, and shows only the matching underline.
   */
  private void showPermission(int index) {
    if (index == 1) {
      mTvPermission.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 19)));
      mTvPolicy.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 1)));
      mTvDescription.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 144)));
      mPermissionListView.setVisibility(View.VISIBLE);
      mScrollView.setVisibility(View.GONE);
      mDescriptionScroView.setVisibility(View.GONE);

      mLineCenter.setVisibility(View.VISIBLE);
      mLineCenter.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 9)));
      // INVISIBLE rather than GONE keeps the unused bars laid out; they are positioned by fixed
      // margins anyway.
      mLineLeft.setVisibility(View.INVISIBLE);
      mLineRight.setVisibility(View.INVISIBLE);
    } else if (index == 2) {
      mTvDescription.setTextColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 216)));
      mTvPolicy.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 115)));
      mTvPermission.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 81)));
      mDescriptionScroView.setVisibility(View.VISIBLE);
      mPermissionListView.setVisibility(View.GONE);
      mScrollView.setVisibility(View.GONE);
      mLineRight.setVisibility(View.VISIBLE);
      mLineRight.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 133)));
      mLineLeft.setVisibility(View.INVISIBLE);
      mLineCenter.setVisibility(View.INVISIBLE);
    } else {
      mTvPolicy.setTextColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 148)));
      mTvPermission.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 70)));
      mTvDescription.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 65)));
      mPermissionListView.setVisibility(View.GONE);
      mDescriptionScroView.setVisibility(View.GONE);
      mScrollView.setVisibility(View.VISIBLE);
      mLineLeft.setVisibility(View.VISIBLE);
      mLineLeft.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 192)));
      mLineCenter.setVisibility(View.INVISIBLE);
      mLineRight.setVisibility(View.INVISIBLE);

      // View.setOnScrollChangeListener exists only from API 23. Below that the flag set in
      // show(int) is never updated on scroll.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Registered again each time the policy tab is chosen; the new listener replaces the
        // previous one.
        mScrollView.setOnScrollChangeListener(
            new android.view.View.OnScrollChangeListener() {
              @Override
              public void onScrollChange(android.view.View v, int scrollX, int scrollY, int oldScrollX,
                  int oldScrollY) {
                Rect rect = new Rect();
                mScrollView.getHitRect(rect);
                // getLocalVisibleRect returns whether any part of the compact info row is still
                // visible, and that result is passed to the scroll view as the flag.
                mScrollView.setIsRecLayoutShow(mFiveInfo.getLocalVisibleRect(rect));
              }
            });
      }
    }
  }

  /**
   * Builds a solid-fill drawable with per-corner radii; floats must hold eight values in
   * GradientDrawable corner order.
   */
  public Drawable getBgDrawable(int color, float[] floats) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(color);
    drawable.setCornerRadii(floats);
    return drawable;
  }


  /**
   * Runs for every dismissal: the listener first, then the close report with the same item and
   * source text used at show time.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    if (mOnShowListener != null) {
      mOnShowListener.dismiss();
    }
    ReportUtil.reportPrivacyPolicyDialogClose(mAdItemData, mSourceAppend);

  }

  /**
   * Runs when the window appears: the listener first, then the show report.
   */
  @Override
  public void onShow(DialogInterface dialog) {
    if (mOnShowListener != null) {
      mOnShowListener.onShow();
    }
    ReportUtil.reportPrivacyPolicyDialogShow(mAdItemData, mSourceAppend);
  }

  /**
   * Set this before showing the dialog, or the onShow callback is missed.
   */
  public void setDialogListener(OnDialogListener listener) {
    mOnShowListener = listener;
  }

  /**
   * Resets the info-row flag to true, selects the requested tab, then shows the window. A plain
   * show() skips the tab setup and leaves all three panes visible.
   */
  public void show(int index) {
    mScrollView.setIsRecLayoutShow(true);
    showPermission(index);
    show();
  }


  /**
   * Callbacks for the dialog's show and dismiss events; onShow and onDismiss call them only when a
   * listener has been set.
   */
  public interface OnDialogListener {

    void onShow();

    void dismiss();
  }
}
