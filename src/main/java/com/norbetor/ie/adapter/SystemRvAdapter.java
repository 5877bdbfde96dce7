/*
 * Binds system-message rows and handles the links inside their rich text. convert uses the item's
 * uri to pick a type label, icon and avatar, then fills the time, the rich or plain body and an
 * optional jump row. getAHref parses a share link found in the rich text into the title, subtitle,
 * logo and domain, keeping them in fields and in PreferenceHelper. A later share-link tap
 * re-parses its own row, reads those values back, opens a ShareDialog and, once storage permission
 * is granted, shareApp sends them through ShareAction. The share fields and both dialogs belong to
 * the adapter as a whole, not to a single row.
 */
package com.norbetor.ie.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.PreferenceHelper;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.refoctbean.SystemMessageDetailBean;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.TimeUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import swb.ig.AppContext;
import app.chat.OpenVipActivity;
import app.dialog.ShareDialog;
import app.dialog.TipDialog;
import app.core.richtext.BitmapProvider;
import app.core.richtext.RichTextView;

/**
 * Items are SystemMessageDetailBean and every row inflates system_rv_item; the parent adapter
 * calls convert for each bound position.
 */
public class SystemRvAdapter extends BaseQuickAdapter<SystemMessageDetailBean,BaseViewHolder> {
    private BaseActivity activity;

    /**
     * The activity must be a BaseActivity, because the cast throws ClassCastException otherwise.
     * It is kept for the share dialog, the permission request, the share images and the toasts.
     */
    public SystemRvAdapter(@Nullable List<SystemMessageDetailBean> data, Activity activity) {
        super(R.layout.system_rv_item, data);
        this.activity = (BaseActivity) activity;
    }

    /**
     * Reassigned on every convert call, so after binding it refers to the avatar view of the most
     * recently bound row, not of a particular item.
     */
    ImageView img_head;
    @Override
    protected void convert(BaseViewHolder helper, SystemMessageDetailBean item) {
         img_head = helper.getView(R.id.head_img);
        String s = item.getUri();
        // These four recharge uris show the fixed recharge label with the money icon and hide the
        // avatar. Every branch sets both the avatar visibility and the type icon because row views
        // are recycled and would otherwise keep the previous item's state.
        if(("welverex://vip_expire").equals(s)||("welverex://vip_expired").equals(s)||("welverex://vip").equals(s)
        ||("welverex://coin").equals(s)
        ){
            //充值提醒
            helper.setText(R.id.tv_type, "充值提醒");
            img_head.setVisibility(View.GONE);
            helper.setImageResource(R.id.imgV_type,R.mipmap.icon_msg_money);
            //renzheng
        }else if(("welverex://auth/voice_anchor/fail").equals(s)||("welverex://auth/voice_anchor/success").equals(s)
        ||("welverex://match").equals(s)||(("welverex://sell_wx").equals(s)||("welverex://attention").equals(s)
                ||(("welverex://buy_wx").equals(s)||(("welverex://auth/wx/fail").equals(s))))){
            helper.setText(R.id.tv_type, "认证通知");
            if(!TextUtils.isEmpty(item.getAvatar())){
                img_head.setVisibility(View.VISIBLE);
                ImageLoader.with(mContext).load(item.getAvatar()).into(img_head);
            }else{
                img_head.setVisibility(View.GONE);
            }

            helper.setImageResource(R.id.imgV_type,R.mipmap.icon_msg_auth);
            helper.addOnClickListener(R.id.head_img);
        }else if(("welverex://user/info").equals(s)){
            helper.setText(R.id.tv_type, "认证通知");
            if(!TextUtils.isEmpty(item.getAvatar())){
                img_head.setVisibility(View.VISIBLE);
                ImageLoader.with(mContext).load(item.getAvatar()).into(img_head);
            }else{
                img_head.setVisibility(View.GONE);
            }

            helper.setImageResource(R.id.imgV_type,R.mipmap.icon_msg_auth);
            helper.addOnClickListener(R.id.head_img);
        }else{
            helper.setText(R.id.tv_type, "");
            img_head.setVisibility(View.GONE);
            helper.setImageResource(R.id.imgV_type, 0);
        }
        // create_at must hold a decimal long; Long.parseLong throws on null or non-numeric text
        // before the body is bound.
        helper.setText(R.id.tv_time,TimeUtils.getInstance().getFriendChatTime(Long.parseLong(item.getCreate_at())));
        // Called only for its side effect: if the rich text holds a share link, the parsed values
        // land in the share fields and preferences. The returned list is discarded.
        getAHref(item.getRich_text());
        final String richText = item.getRich_text();

        // A non-empty rich text is rendered by RichTextView with link handling; otherwise the
        // plain content goes into the same view as ordinary text.
        if(!TextUtils.isEmpty(item.getRich_text())){
            RichTextView richTextView = helper.getView(R.id.tv_rich);
            richTextView.setCallback(new RichTextView.Callback(){
                @Override
                public void onImageClick(List<String> urlList, int position) {
                    super.onImageClick(urlList, position);
                }

                @Override
                public void onFix(RichTextView.SpanCell spanCell) {
                    super.onFix(spanCell);
                }

                @Override
                public boolean onLinkClick(String s) {
                    if(s.startsWith("welverex://more")){
                        Intent intenta = new Intent(mContext, OpenVipActivity.class);
                        // The flag is needed because the activity is started from the application
                        // context rather than from an Activity.
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getContext().startActivity(intenta);
                    }else if(s.startsWith("welverex://share")){
                        // Re-parses this row's rich text before reading the share values back from
                        // preferences, so this row's share link supplies them.
                        getAHref(richText);
                        shareTitle = PreferenceHelper.getInstance().getString("share_title", "");
                        shareSubTitle = PreferenceHelper.getInstance().getString("share_subtitle", "");
                        shareUrl = PreferenceHelper.getInstance().getString("share_url", "");
                        shareLogo = PreferenceHelper.getInstance().getString("share_logo", "");
                        showShareDialog();
                    }else if(s.startsWith("welverex://vip")){
                        //复制官方账号到粘贴板
                        ClipboardManager cmb = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the official_accounts preference to the clipboard, falling back
                        // to the literal default when it is unset.
                        cmb.setText(PreferenceHelper.getInstance().getString("official_accounts", "demo_account01"));
                        // The tip dialog is created on the first vip link tap and reused
                        // afterwards; its text is set again before every show.
                        if (followWechat==null){
                            followWechat = new TipDialog(mContext);
                        }
                        followWechat.setTipText(AppContext.getContext().getString(R.string.follow_tencent_number_text),
                               7);
                        followWechat.show();

                    }
                    return true;
                }
            }).setBitmapProvider(new BitmapProvider() {
                @Override
                public Bitmap getBitmap(final String url) throws IOException {
                    // Returns null for every url, so this provider supplies no bitmaps itself.
                    return null;
                }
            }).setRichText(item.getRich_text());
        }else{
            helper.setText(R.id.tv_rich, item.getContent());
        }

        // The jump row shows only for a non-empty uri_text, and taps on it go through the
        // adapter's child-click listener.
        if(!TextUtils.isEmpty(item.getUri_text())){
            helper.getView(R.id.rl_jump).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_describe, item.getUri_text());
            helper.addOnClickListener(R.id.rl_jump);
        }  else{
            helper.getView(R.id.rl_jump).setVisibility(View.GONE);
        }
    }
    /**
     * The four share fields are written by getAHref and by the share-link handler, and read by
     * shareApp.
     */
    private String shareLogo;

    private String shareUrl;
    private TipDialog followWechat;
    private String shareTitle;

    private String shareSubTitle;

    private ShareDialog shareDialog;

    /**
     * The dialog and its listener are built on first use and reused. Each chosen platform first
     * goes through a storage permission request: a granted request reaches shareApp, and a refused
     * one does nothing.
     */
    private void showShareDialog() {

        if (shareDialog == null) {

            shareDialog = new ShareDialog(activity);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void share(final SHARE_MEDIA share_media) {
                    new PermissionUtils(activity).applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void success() {
                            shareApp(share_media);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
            });
        }
        shareDialog.show();
    }
    public List<String> getAHref(String str) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            Pattern a_tag = Pattern.compile("<a.*?/a>");
            Pattern href_str = Pattern.compile("href=\"(.*?)\"");
            Matcher aTag = a_tag.matcher(str);
            while (aTag.find()){
                Matcher href_s = href_str.matcher(aTag.group());
                while (href_s.find()){
                    String hrefStr = href_s.group();
                    hrefStr = hrefStr.replaceAll("href=|>","");
                    if (!list.contains(hrefStr)){
                        list.add(hrefStr);
                    }
                }
            }
            // When several links contain the share prefix, the last one in the list wins.
            String mWelStr = null;
            for (String s : list) {
                if (s.contains("welverex://share")) {
                    mWelStr = s;
                }
            }
            LogUtil.debug("getAHref()","mWelStr="+mWelStr);
            try {
                if(!TextUtils.isEmpty(mWelStr)){
                    // Values are the raw text between markers. For the quoted example link, the
                    // substrings give T, S, L and D; the domain ends at length - 1 to drop the
                    // closing quote kept from the href match. A missing &sub_title=, &logo= or
                    // &domain= gives index -1, which makes a substring call throw before any field
                    // is assigned, so the catch leaves the fields and preferences unchanged.
                    int titleStart = mWelStr.indexOf("title=");
                    int subTitleStart = mWelStr.indexOf("&sub_title=");
                    int logoStart = mWelStr.indexOf("&logo=");
                    int domatinStart = mWelStr.indexOf("&domain=");
                    String title = mWelStr.substring(titleStart + 6, subTitleStart);
                    String subTitle = mWelStr.substring(subTitleStart + 11, logoStart);
                    String logo = mWelStr.substring(logoStart + 6, domatinStart);
                    String domain = mWelStr.substring(domatinStart + 8, mWelStr.length() - 1);
                    shareTitle = title;
                    shareSubTitle = subTitle;
                    shareUrl = domain;
                    shareLogo = logo;
                    // Persisting the values lets the share-link handler read them back from
                    // preferences.
                    PreferenceHelper.getInstance().putString(
                            "share_title", shareTitle);
                    PreferenceHelper.getInstance().putString(
                            "share_subtitle", shareSubTitle);
                    PreferenceHelper.getInstance().putString(
                            "share_url", shareUrl);
                    PreferenceHelper.getInstance().putString(
                            "share_logo", shareLogo);
                }
            }catch(Exception e){

            }
            return list;
        }
        return null;

    }

    /**
     * 分享
     *
     * @param share_media
     */
    private void shareApp(SHARE_MEDIA share_media) {

        // Builds the web share from the current share fields, using the logo as both the image and
        // its thumbnail, and sends it to the chosen platform; umShareListener reports the outcome.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        UMImage image = new UMImage(activity, shareLogo);
        image.setThumb(new UMImage(activity, shareLogo));//缩略图
        web.setThumb(image);
        web.setDescription(shareSubTitle);//描述
        new ShareAction(activity).withMedia(web).
                setPlatform(share_media)         //传入平台
                .setCallback(umShareListener)   //回调监听器
                .share();
    }
    /**
     * Shows a toast on success or failure and logs the platform or the error message; start and
     * cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.debug("plat", "platform" + platform);

            ToastUtils.showToast(activity, platform + " 分享成功啦");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(activity, platform + " 分享失败啦");
            LogUtil.debug("throw", "throw:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };



}
