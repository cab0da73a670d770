package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.old.widgets.NotificationImageView;
import com.td.ispirit2017.util.SystemConfigPrefs;

/**
 * <p>
 * Description  主界面Grid布局adapter
 */

public class HomeAppAdapter extends RecyclerView.Adapter<HomeAppAdapter.AppViewHolder> {

    /**
     * appsJson maps each entry of appKeys to that app's JSON object. The item count comes from
     * appKeys alone, so a key with no object in appsJson still takes a grid cell.
     */
    private final JSONObject appsJson;
    private String[] appKeys;
    private final LayoutInflater inflater;
    private final AppClickListener listener;
    /**
     * Overwritten on every click, so it only holds the result of the most recent click.
     */
    private boolean hasBadge = false;
    private Context context;
    private String networkIp;
    private String sessionId;

    /**
     * The server address and session id are read once here. Icon URLs built by later binds keep
     * using these values until a new adapter is created.
     */
    public HomeAppAdapter(Context context, JSONObject jsonObject, String[] homeAppKeys, AppClickListener listener) {
        this.appsJson = jsonObject;
        this.appKeys = homeAppKeys;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.context = context;
        networkIp=SystemConfigPrefs.getString(context, "network_ip");
        sessionId=SystemConfigPrefs.getString(context, "psession");
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(inflater.inflate(R.layout.item_home_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // When appsJson or the key's object is missing, the holder is left as it was. A recycled
        // view then keeps the previous item's icon, name and click listener.
        if (appsJson == null) return;
        final JSONObject appInfo = appsJson.getJSONObject(appKeys[position]);
        if (appInfo == null) return;
        // A missing or empty APP_NUMBER becomes "0", so the badge code and the click handler
        // always have a number string to parse.
        String badge = appInfo.getString("APP_NUMBER");
        if (TextUtils.isEmpty(badge)) {
            badge = "0";
        }
        // The lambda needs an effectively final copy. It captures the badge as it was at bind
        // time.
        final String finalBadge = badge;
        // The position is captured at bind time, and the click indexes appKeys with that value.
        holder.container.setOnClickListener(view -> handleAppClick(finalBadge, position, appInfo, view));
        String imgUrl=appInfo.getString("APP_ICON");
        if(imgUrl.startsWith("/static")){
            imgUrl=networkIp+imgUrl;
        }else {
            imgUrl=networkIp+imgUrl+"&PHPSESSID="+sessionId;
        }
        // app_theme picks the icon set. Theme 0 uses the _a_ drawables with default_sw as the
        // fallback. Theme 1 uses the plain _ drawables with default_jj. Any other value uses the
        // _a_ set again. Built-in keys never use imgUrl; only the default branch loads an icon
        // from the server. The preference is read on every bind, and up to twice.
        if (SystemConfigPrefs.getInt(context,"app_theme")==0){
            // Several keys share one drawable, for example workflow and approve_center, report and
            // management_center, and both vehicle keys.
            switch (appKeys[position]) {
                case "email": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_email);
                    break;
                }
                case "notify": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_notify);
                    break;
                }
                case "news": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_news);
                    break;
                }
                case "calendar": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_calendar);
                    break;
                }
                case "diary": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_diary);
                    break;
                }
                case "workflow": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_workflow);
                    break;
                }
                case "approve_center": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_workflow);
                    break;
                }
                case "file_folder": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_filefolder);
                    break;
                }
                case "public_folder": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_publicfolder);
                    break;
                }
                case "note": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_note);
                    break;
                }
                case "address": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_addressbook);
                    break;
                }
                case "user_info": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_userinfo);
                    break;
                }
                case "report":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_managercenter);
                    break;
                }
                case "management_center":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_managercenter);
                    break;
                }
                case "reportshop":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_reportshop);
                    break;
                }
                case "meeting":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_meeting);
                    break;
                }
                case "vote":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_vote);
                    break;
                }
                case "kanban":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_kanban);
                    break;
                }
                case "jinxiaocun":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_jxcgl);
                    break;
                }
                // In this theme the three leave and check keys share _a_qingjiawaichu.
                // mobile_attendance has its own drawable.
                case "attend_approval": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_qingjiawaichu);
                    break;
                }
                case "attend_check": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_qingjiawaichu);
                    break;
                }
                case "attendcheck": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_qingjiawaichu);
                    break;
                }
                case "mobile_attendance": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_attendance);
                    break;
                }
                case "offic_product":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_officething);
                    break;
                }
                case "offic_approval":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_officething);
                    break;
                }
                case "netdisk":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_networkdisk);
                    break;
                }
                case "picture":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_album);
                    break;
                }
                case "vehicle_checkup":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_car);
                    break;
                }
                case "vehicle_new":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_car);
                    break;
                }
                case "hr_self_find":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_autoquery);
                    break;
                }
                // Keys not listed here get their icon from the server URL, with default_sw passed
                // to loadIcon.
                default: {
                    loadIcon(imgUrl, R.mipmap.default_sw, holder);
                }
            }
        }else if(SystemConfigPrefs.getInt(context,"app_theme")==1){
            switch (appKeys[position]) {
                case "email": {
                    holder.iconView.setBackgroundResource(R.mipmap._email);
                    break;
                }
                case "notify": {
                    holder.iconView.setBackgroundResource(R.mipmap._notify);
                    break;
                }
                case "news": {
                    holder.iconView.setBackgroundResource(R.mipmap._news);
                    break;
                }
                case "calendar": {
                    holder.iconView.setBackgroundResource(R.mipmap._calendar);
                    break;
                }
                case "diary": {
                    holder.iconView.setBackgroundResource(R.mipmap._diary);
                    break;
                }
                case "workflow": {
                    holder.iconView.setBackgroundResource(R.mipmap._workflow);
                    break;
                }
                case "approve_center": {
                    holder.iconView.setBackgroundResource(R.mipmap._workflow);
                    break;
                }
                case "file_folder": {
                    holder.iconView.setBackgroundResource(R.mipmap._filefolder);
                    break;
                }
                case "public_folder": {
                    holder.iconView.setBackgroundResource(R.mipmap._publicfolder);
                    break;
                }
                case "note": {
                    holder.iconView.setBackgroundResource(R.mipmap._note);
                    break;
                }
                case "address": {
                    holder.iconView.setBackgroundResource(R.mipmap._addressbook);
                    break;
                }
                case "user_info": {
                    holder.iconView.setBackgroundResource(R.mipmap._userinfo);
                    break;
                }
                case "report":{
                    holder.iconView.setBackgroundResource(R.mipmap._managercenter);
                    break;
                }
                case "management_center":{
                    holder.iconView.setBackgroundResource(R.mipmap._managercenter);
                    break;
                }
                case "reportshop":{
                    holder.iconView.setBackgroundResource(R.mipmap._reportshop);
                    break;
                }
                case "meeting":{
                    holder.iconView.setBackgroundResource(R.mipmap._meeting);
                    break;
                }
                case "vote":{
                    holder.iconView.setBackgroundResource(R.mipmap._vote);
                    break;
                }
                case "kanban":{
                    holder.iconView.setBackgroundResource(R.mipmap._kanban);
                    break;
                }
                case "jinxiaocun":{
                    holder.iconView.setBackgroundResource(R.mipmap._jxcgl);
                    break;
                }
                // Unlike theme 0, this theme shows all four attendance keys with the same
                // _attendance drawable.
                case "attend_approval": {
                    holder.iconView.setBackgroundResource(R.mipmap._attendance);
                    break;
                }
                case "attend_check": {
                    holder.iconView.setBackgroundResource(R.mipmap._attendance);
                    break;
                }
                case "attendcheck": {
                    holder.iconView.setBackgroundResource(R.mipmap._attendance);
                    break;
                }
                case "mobile_attendance": {
                    holder.iconView.setBackgroundResource(R.mipmap._attendance);
                    break;
                }
                case "offic_product":{
                    holder.iconView.setBackgroundResource(R.mipmap._officething);
                    break;
                }
                case "offic_approval":{
                    holder.iconView.setBackgroundResource(R.mipmap._officething);
                    break;
                }
                case "netdisk":{
                    holder.iconView.setBackgroundResource(R.mipmap._networkdisk);
                    break;
                }
                case "picture":{
                    holder.iconView.setBackgroundResource(R.mipmap._album);
                    break;
                }
                case "vehicle_checkup":{
                    holder.iconView.setBackgroundResource(R.mipmap._car);
                    break;
                }
                case "vehicle_new":{
                    holder.iconView.setBackgroundResource(R.mipmap._car);
                    break;
                }
                case "hr_self_find":{
                    holder.iconView.setBackgroundResource(R.mipmap._autoquery);
                    break;
                }
                default: {
                    // This theme passes default_jj, not default_sw, for server-loaded icons.
                    loadIcon(imgUrl, R.mipmap.default_jj, holder);
                }
            }
        }else {
            // this theme has no built-in icon for "report"; it is loaded from the server
            switch (appKeys[position]) {
                case "email": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_email);
                    break;
                }
                case "notify": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_notify);
                    break;
                }
                case "news": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_news);
                    break;
                }
                case "calendar": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_calendar);
                    break;
                }
                case "diary": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_diary);
                    break;
                }
                case "workflow": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_workflow);
                    break;
                }
                case "approve_center": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_workflow);
                    break;
                }
                case "file_folder": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_filefolder);
                    break;
                }
                case "public_folder": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_publicfolder);
                    break;
                }
                case "note": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_note);
                    break;
                }
                case "address": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_addressbook);
                    break;
                }
                case "user_info": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_userinfo);
                    break;
                }
                case "management_center":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_managercenter);
                    break;
                }
                case "reportshop":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_reportshop);
                    break;
                }
                case "meeting":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_meeting);
                    break;
                }
                case "vote":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_vote);
                    break;
                }
                case "kanban":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_kanban);
                    break;
                }
                case "jinxiaocun":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_jxcgl);
                    break;
                }
                case "attend_approval": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_qingjiawaichu);
                    break;
                }
                case "attend_check": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_qingjiawaichu);
                    break;
                }
                case "attendcheck": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_qingjiawaichu);
                    break;
                }
                case "mobile_attendance": {
                    holder.iconView.setBackgroundResource(R.mipmap._a_attendance);
                    break;
                }
                case "offic_product":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_officething);
                    break;
                }
                case "offic_approval":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_officething);
                    break;
                }
                case "netdisk":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_networkdisk);
                    break;
                }
                case "picture":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_album);
                    break;
                }
                case "vehicle_checkup":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_car);
                    break;
                }
                case "vehicle_new":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_car);
                    break;
                }
                case "hr_self_find":{
                    holder.iconView.setBackgroundResource(R.mipmap._a_autoquery);
                    break;
                }
                default: {
                    loadIcon(imgUrl, R.mipmap.default_sw, holder);
                }
            }
        }

        // The name is set before the badge is parsed, so it still shows when parsing fails. A
        // non-numeric APP_NUMBER is logged and the badge is not updated for this bind.
        try {
            holder.nameView.setText(appInfo.getString("APP_NAME"));
            holder.iconView.setNotificationNumber(Integer.valueOf(badge));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a server icon into the holder's icon view, passing drawableRes twice in the request.
     * Any exception is logged and swallowed, so the icon view keeps whatever it showed before.
     */
    private void loadIcon(String imgUrl, int drawableRes, AppViewHolder holder) {
        try {
            Glide.with(BaseApplication.getAppContext())
                    .load(imgUrl)
                    .centerCrop()
                    .error(drawableRes)
                    .placeholder(drawableRes)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.iconView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The app counts as having unread items only when the badge parses to a value above zero. The
     * "0" default set during bind gives false.
     */
    private void handleAppClick(String finalBadge, int position, JSONObject appInfo, View v) {
        hasBadge = !TextUtils.isEmpty(finalBadge) && Integer.valueOf(finalBadge) > 0;
        // APP_TYPE is passed to the listener as appType, and the key from appKeys is
        // passed as appId.
        listener.onAppClick(
                appKeys[position],
                appInfo.getString("APP_URL"),
                appInfo.getString("APP_NAME"),
                appInfo.getString("APP_TYPE"),
                hasBadge
        );
    }

    @Override
    public int getItemCount() {
        // A null key array gives an empty grid, even if appsJson has entries.
        return appKeys == null ? 0 : this.appKeys.length;
    }

    /**
     * Receives the clicked app's key, APP_URL, APP_NAME and APP_TYPE. hasUnread is true only for a
     * badge above zero.
     */
    public interface AppClickListener {
        void onAppClick(String appId, String url, String title, String appType, boolean hasUnread);
    }

    class AppViewHolder extends RecyclerView.ViewHolder {

        private final NotificationImageView iconView;
        private final TextView nameView;
        private final LinearLayout container;

        /**
         * The casts require these ids in item_home_app to be a NotificationImageView, a TextView
         * and a LinearLayout.
         */
        AppViewHolder(View v) {
            super(v);
            iconView = (NotificationImageView) v.findViewById(R.id.item_home_app_icon);
            nameView = (TextView) v.findViewById(R.id.item_home_app_name);
            container= (LinearLayout) v.findViewById(R.id.item_home_ll);
        }
    }
}
