/*
 * Shows the home screen's app launcher as swipeable pages of four-column grids, built from a JSON
 * app store and a saved list of app groups. The groups are separated by "|" and the app keys
 * within a group by commas. initData must run first, because it loads both preferences, adds one
 * dot indicator per page and fills the pager; onPageSelected keeps the dots and currentPage in
 * step. A tap on an app is routed by its key either to a native activity or to the web container
 * with the server base address prepended, and two keys instead ask ErpModelHandler for module
 * lists, whose callbacks open sized dialogs. Unread counts arrive through EventBus, are written
 * into the app store and the launcher badge, and then the pages are rebuilt.
 */
package com.td.ispirit2017.module.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.event.DataWrapper;
import com.td.ispirit2017.model.entity.ERPModuleBean;
import com.td.ispirit2017.model.entity.ErpBean;
import com.td.ispirit2017.model.entity.TemplateBean;
import com.td.ispirit2017.module.ChatSyncManager;
import com.td.ispirit2017.module.contact.ContactActivity;
import com.td.ispirit2017.module.filecabinet.PublicFileSearchActivity;
import com.td.ispirit2017.module.schedule.ScheduleActivity;
import com.td.ispirit2017.old.controller.activity.AllPersonActivity;
import com.td.ispirit2017.old.controller.activity.AnnouncementActivity;
import com.td.ispirit2017.old.controller.activity.EmailActivity;
import com.td.ispirit2017.old.controller.activity.ManagerCenterActivity;
import com.td.ispirit2017.old.controller.activity.NewsActivity;
import com.td.ispirit2017.old.controller.activity.NotesListActivity;
import com.td.ispirit2017.old.controller.activity.PersonFileActivity;
import com.td.ispirit2017.old.controller.activity.TDDefinedActivity;
import com.td.ispirit2017.old.controller.activity.TaskManagerActivity;
import com.td.ispirit2017.old.controller.activity.WorkDiaryActivity;
import com.td.ispirit2017.old.controller.activity.WorkRunActivity;
import com.td.ispirit2017.old.controller.adapter.ErpGridAdapter;
import com.td.ispirit2017.old.controller.adapter.HomeAppAdapter;
import com.td.ispirit2017.old.controller.adapter.PagerViewsAdapter;
import com.td.ispirit2017.old.controller.adapter.RecyclerPagerAdapter;
import com.td.ispirit2017.old.controller.adapter.TemplateGridAdapter;
import com.td.ispirit2017.old.presenter.ErpModelHandler;
import com.td.ispirit2017.old.widgets.MyViewPager;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        HomeAppAdapter.AppClickListener {

    /**
     * One dot per page, in the same order as appGroups; onPageSelected indexes it by pager
     * position.
     */
    private ImageView[] indicators = null;
    /**
     * Page the pager is restored to whenever loadPages rebuilds the pages, so that a count refresh
     * keeps the user on the same page.
     */
    private int currentPage = 0;
    /**
     * Each entry is one pager page, holding the comma-separated app keys shown in that page's
     * grid.
     */
    private String[] appGroups;
    /**
     * App store parsed from the "myoa_appstore" preference; showPushNum writes each app's unread
     * count into its entry under "APP_NUMBER".
     */
    private JSONObject appStore;
    @BindView(R.id.home_vp)
    MyViewPager viewPager;
    @BindView(R.id.home_page_in)
    LinearLayout pageIn;
    /**
     * Presenter that fetches module lists and calls back into showErpModules, showErpCenter or
     * showNoAppPermission; onDestroy sets it to null.
     */
    private ErpModelHandler appPresenter;

    /**
     * True while a module fetch is pending, so repeated taps on the same launcher entry do not
     * start a second request.
     */
    private boolean loading = false;

    /**
     * Type labels of the modules, kept in the same order as the dialog's pages so the dialog title
     * can follow the selected page.
     */
    private List<String> moduleTypes;
    /**
     * Server base address and session token, cached once in initData and reused for the sync
     * request in onResume and for the "jinxiaocun" fetch.
     */
    private String networkIp;
    private String session;
    public static final String TAG = "HomeFragment";


    @Override
    public int getLayoutId() {
        return R.layout.fm_home;
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers for DataWrapper events handled by showPushNum; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        String appStoreJson = SystemConfigPrefs.getString(context, "myoa_appstore");
        String appList = SystemConfigPrefs.getString(context, "my_app_list");
        appStore = JSON.parseObject(appStoreJson);
        // split takes a regex, so the pipe is escaped; a list of "a,b|c" gives two pages, holding
        // [a, b] and [c].
        appGroups = appList.split("\\|");
        // appGroups has to be filled before the indicators and pages are built, because both size
        // themselves from it.
        addIndicators();
        loadPages(currentPage);
        viewPager.addOnPageChangeListener(this);
        appPresenter = new ErpModelHandler(this);
        networkIp = getPref("network_ip");
        session = getPref("psession");
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            String last_update = getPref("last_update");
            // A stored empty timestamp is sent as "INIT", so the sync manager receives a marker
            // instead of an empty value.
            last_update = last_update.equals("") ? "INIT":last_update;
            // The JPush registration ID is sent with the sync request; any failure here, including
            // an unset network_ip or session, is only printed.
            ChatSyncManager.getInstance().requestInit(networkIp,session,last_update , JPushInterface.getRegistrationID(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one four-column RecyclerView per app group and replaces the pager's adapter with
     * them, so each call recreates every page from the current appStore.
     */
    private void loadPages(int currentPage) {
        try {
            List<RecyclerView> recyclerViews = new ArrayList<>();
            for (String x : appGroups) {
                RecyclerView recyclerView = new RecyclerView(context);
                // Each page gets its own adapter over that group's keys, and this fragment
                // receives the taps through onAppClick.
                recyclerView.setAdapter(new HomeAppAdapter(context, appStore,
                        x.split(","), this));
                recyclerView.setBackgroundColor(Color.TRANSPARENT);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                // These padding values are raw pixels, not dp.
                recyclerView.setPadding(40, 0, 40, 0);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                recyclerViews.add(recyclerView);
            }
            PagerViewsAdapter pagerViewsAdapter = new PagerViewsAdapter(recyclerViews);
            viewPager.setAdapter(pagerViewsAdapter);
            viewPager.setCurrentItem(currentPage);
        } catch (Exception e) {
            // Any failure while building the pages, such as an app store that was never saved,
            // shows a toast and finishes the hosting activity.
            e.printStackTrace();
            ToastUtils.showToast("数据加载失败，请重新登录", 1000);
            activity.finish();
        }
    }

    /**
     * Adds one 25-pixel dot per group to the indicator row, with the first one focused to match
     * the pager's starting page 0.
     */
    private void addIndicators() {
        indicators = new ImageView[appGroups.length];
        for (int i = 0; i < appGroups.length; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
            params.setMargins(7, 10, 7, 10);
            imageView.setLayoutParams(params);
            indicators[i] = imageView;
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.indicator_focused);
            } else {
                indicators[i].setBackgroundResource(R.drawable.indicator);
            }
            pageIn.addView(indicators[i]);
        }
    }

    /**
     * EventBus handler for unread-count updates; with EventBus's default thread mode it runs on
     * the thread that posted the event.
     */
    @Subscribe
    public void showPushNum(DataWrapper pack) {
        if (pack.getData() != null) {
            int num = 0;
            // Each key is an app key; its count is copied into that app's store entry only when
            // the entry exists, but every key's count is added to the total.
            for (String key : pack.getData().keySet()) {
                if (appStore != null && appStore.containsKey(key)
                        && appStore.getJSONObject(key) != null)
                    appStore.getJSONObject(key).put("APP_NUMBER", pack.getData().getString(key));
                int m = pack.getData().getInteger(key);
                num += m;
            }
            // Saves the summed count, so that 3 for "email" and 2 for "news" store 5.
            saveInt("nums", num);
            // The badge shows this stored "numss" value plus the sum above. The notification
            // fallback passes the same total.
            int nums = SystemConfigPrefs.getInt(context, "numss");
            try {
                // With "numss" holding 4 and the sum above being 5, the badge is set to 9.
                ShortcutBadger.applyCount(BaseApplication.getAppContext(), nums + num);
            } catch (Exception e) {
                // Launchers without direct badge support get the count through a notification
                try {
                    Notification notification = new Notification.Builder(BaseApplication.getAppContext()).build();
                    ShortcutBadger.applyNotification(BaseApplication.getAppContext(), notification, nums + num);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // The pages are rebuilt so the adapters pick up the new APP_NUMBER values, and
            // currentPage keeps the user on the page they were viewing.
            loadPages(currentPage);
        } else {
            // Without data, nothing is counted and the pages are still rebuilt.
            loadPages(currentPage);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {

        // Every dot is reset to the plain drawable first, so that exactly one dot ends up focused.
        for (ImageView x : indicators) {
            x.setBackgroundResource(R.drawable.indicator);
        }
        indicators[position].setBackgroundResource(R.drawable.indicator_focused);
        // Remembered so that later rebuilds in loadPages return to this page.
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Callback for the "reportshop" fetch; it clears the loading flag, then shows one page of
     * three-column template grids per module in a dialog whose title tracks the page.
     */
    public void showErpModules(List<ERPModuleBean> body) {
        try {
            loading = false;
            moduleTypes = new ArrayList<>();
            List<RecyclerView> recyclers = new ArrayList<>();
            // An empty or null result shows a no-permission toast and opens no dialog; loading has
            // already been cleared above.
            if (body != null && body.size()>0) {
                for (int i = 0; i < body.size(); i++) {
                    RecyclerView recyclerView = new RecyclerView(context);
                    ERPModuleBean bean = body.get(i);
                    // The module's undo count is stored on its last template; an empty data list
                    // throws here, and the catch below only prints the exception.
                    TemplateBean lastTemplate = (TemplateBean) bean.getData().get(bean.getData().size() - 1);
                    lastTemplate.setUndo(bean.getUndo());
                    // The click handler captures this iteration's bean, so a tap opens a template
                    // from the module shown on that page.
                    TemplateGridAdapter adapter = new TemplateGridAdapter(bean.getData(), getActivity(), new TemplateGridAdapter.RecyclerViewItemClick() {
                        @Override
                        public void itemClick(int pos) {
                            openErpModule(bean, pos);
                        }
                    });
                    recyclerView.setBackgroundColor(Color.TRANSPARENT);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                    recyclers.add(recyclerView);
                    // Added at the same index as its RecyclerView, so that moduleTypes.get(i) is
                    // the label for page i.
                    moduleTypes.add(body.get(i).getType());
                }

                final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
                dialog.setContentView(R.layout.dialog_jxc_list);
                dialog.setTitle(null);
                final TextView title = (TextView) dialog.findViewById(R.id.dialog_erp_model_title);
                // This pager belongs to the dialog and is separate from the home pager held in the
                // field of the same name.
                final ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.dialog_erp_model_viewpager);
                RecyclerPagerAdapter pagerViewsAdapter = new RecyclerPagerAdapter(recyclers);
                viewPager.setAdapter(pagerViewsAdapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        title.setText(moduleTypes.get(i));
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                // The title is set by hand for page 0, because setting the first item does not
                // fire onPageSelected.
                title.setText(moduleTypes.get(0));
                viewPager.setCurrentItem(0);
                Window dialogWindow = dialog.getWindow();
                // Without a window the dialog is not shown at all.
                if (dialogWindow == null)
                    return;
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                DisplayMetrics d = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(d);
                // The dialog is sized from the screen: on a 1080 by 1920 display it is 864 wide
                // and 1209 high, placed 192 pixels below the top.
                lp.width = (int) (d.widthPixels * 0.8);
                lp.height = (int) (d.heightPixels * 0.63);
                lp.y = (int) (d.heightPixels * 0.1);
                dialogWindow.setAttributes(lp);
                dialog.show();
            }else {
                ToastUtils.showToast("无应用权限", 1000);
                return;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }



    }

    /**
     * Opens the tapped template in the web container, with the URL built as the stored server base
     * plus the template's path.
     */
    private void openErpModule(ERPModuleBean bean, int pos) {
        Intent intent1 = new Intent(context, TDDefinedActivity.class);
        intent1.putExtra("title", ((TemplateBean) bean.getData().get(pos)).getName());
        // The hash fragment depends on this build check: "#handle" when it holds and "#index"
        // otherwise.
        if (SystemUtils.isBuildAfter180716())
            intent1.putExtra("url", SystemConfigPrefs.getString(context, "network_ip") + ((TemplateBean) bean.getData().get(pos)).getUrl() + "#handle");
        else
            intent1.putExtra("url", SystemConfigPrefs.getString(context, "network_ip") + ((TemplateBean) bean.getData().get(pos)).getUrl() + "#index");
        this.startActivity(intent1);
    }


    /**
     * Callback for the "jinxiaocun" fetch; it clears the loading flag and lists the returned
     * entries in a single three-column grid inside a dialog titled as the application center.
     */
    public void showErpCenter(final List<ErpBean> beans) {
        loading = false;
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_erp_dialog);
        dialog.setTitle(null);
        TextView title = (TextView) dialog.findViewById(R.id.dialog_erp_model_title);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.dialog_erp_recycler);
        ErpGridAdapter adapter = new ErpGridAdapter(beans, context, new ErpGridAdapter.RecyclerViewItemClick() {
            @Override
            public void itemClick(int pos) {
                openErpItem(beans, pos);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        title.setText("应用中心");
        try {
            Window dialogWindow = dialog.getWindow();
            // When the window is missing the method returns without showing the dialog, but
            // loading is already cleared, so the entry can be tapped again.
            if (dialogWindow == null)
                return;
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            DisplayMetrics d = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(d);
            // This later gravity setting replaces the one above, so the dialog sits top-centre,
            // 10% of the screen height down, and is 80% wide and 60% high.
            dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            lp.width = (int) (d.widthPixels * 0.8);
            lp.height = (int) (d.heightPixels * 0.6);

            lp.y = (int) (d.heightPixels * 0.1);
            dialogWindow.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the entry's web address from the server base, its link, and its category ID and undo
     * count as query parameters.
     */
    private void openErpItem(List beans, int pos) {
        Intent intent1 = new Intent(context, TDDefinedActivity.class);
        intent1.putExtra("title", ((ErpBean) beans.get(pos)).getName());
        // For a base of "H", a link of "/erp", category 5 and undo 2, the URL becomes
        // "H/erp?appid=5&undo=2#index".
        intent1.putExtra("url", getPref("network_ip") + ((ErpBean) beans.get(pos)).getLink()
                + "?appid=" + ((ErpBean) beans.get(pos)).getCategory_id()
                + "&undo=" + ((ErpBean) beans.get(pos)).getUndo() + "#index");
        this.startActivity(intent1);
    }

    @Override
    public void onAppClick(String app, String url, String title, String appType, boolean ishas) {
        Intent intent = null;
        try {
            // Without a connected network, an alert is shown and nothing opens; an exception
            // during the check also returns silently.
            if (!isNetworkConnected(this.activity)) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage("无网络连接,请检查网络设置");
                alert.setTitle(null);
                alert.create().show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        // All app-builder entries share one handler
        if (app.contains("appbuilder_")) app = "appbuilder";
        // Most web-backed keys append a fixed path to the stored server base, while "appbuilder"
        // appends the tapped item's URL and unmatched keys pass that URL through unchanged.
        switch (app) {
            case "news":
                intent = new Intent(context, NewsActivity.class);
                intent.putExtra("ishas", ishas);
                break;
            case "email":
                // The same build check decides between the web mail page and the native mail
                // screen.
                if (SystemUtils.isBuildAfter180716()) {
                    intent = new Intent(context, TDDefinedActivity.class);
                    intent.putExtra("url", getPref("network_ip") + "/pda/email");
                } else {
                    intent = new Intent(context, EmailActivity.class);
                }
                break;
            case "notify":
                intent = new Intent(context, AnnouncementActivity.class);
                intent.putExtra("ishas", ishas);
                break;
            case "calendar":
                intent = new Intent(context, ScheduleActivity.class);
                break;
            case "kanban":
                intent = new Intent(context, TaskManagerActivity.class);
                break;
            case "file_folder":
                intent = new Intent(context, PersonFileActivity.class);
                break;
            case "public_folder":
                intent = new Intent(context, PublicFileSearchActivity.class);
                break;
            case "note":
                intent = new Intent(context, NotesListActivity.class);
                break;
            case "workflow":
                intent = new Intent(context, WorkRunActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/workflow/index.php?state=fromClient#index");
                break;
            case "diary":
                intent = new Intent(context, WorkDiaryActivity.class);
                break;
            case "address":
                intent = new Intent(context, ContactActivity.class);
                break;
            case "salary":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/salary/index.php?state=fromClient");
                break;
            case "meeting":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/meeting/index.php?state=fromClient");
                break;
            case "management_center":
                intent = new Intent(context, ManagerCenterActivity.class);
                break;
            case "user_info":
                intent = new Intent(context, AllPersonActivity.class);
                break;
            case "reportshop":
                // The loading flag blocks repeat fetches while one is pending. showErpModules,
                // showErpCenter and showNoAppPermission clear it.
                if (!loading) {
                    loading = true;
                    appPresenter.fetchAllModels();
                }
                return;
            // Like "reportshop", this starts a fetch instead of an activity, and its result
            // arrives in showErpCenter.
            case "jinxiaocun":
                if (!loading) {
                    loading = true;
                    appPresenter.fetchErpModels(networkIp, session);
                }
                return;
            case "vote":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/vote/index.php?state=fromClient");
                intent.putExtra("title", "投票");
                break;
            case "approve_center":
                intent = new Intent(context, WorkRunActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/approve_center/index.php#index");
                break;
            // No intent is created for this key, so the null check below returns without opening
            // anything.
            case "attend_mobile":
                break;
            case "mobile_attendance":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/attendance/sign/index.php");
                break;
            case "attend_check":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/attendance/register/index.php");
                break;
            case "attend_approval":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/attendance/manage/index.php#await");
                break;
            case "offic_product":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/office_product/index.php#await");
                break;
            case "offic_approval":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/office_product/manage/#await");
                break;
            case "hr_self_find":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/self_find");
                break;
            case "vehicle_new":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/vehicle/#undone");
                break;
            case "vehicle_checkup":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/vehicle/manage/#undone");
                break;
            case "netdisk":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/netdisk/index.php");
                break;
            case "picture":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/picture_manage/#list/0");
                break;
            case "appbuilder":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", getPref("network_ip") + url);
                break;
            case "report":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", getPref("network_ip") + "/pda/report/#index");
                break;
            default:
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", url);
                break;
        }
        // Only reachable as null from the "attend_mobile" case, because every other branch that
        // breaks assigns an intent.
        if (intent == null)
            return;
        startActivity(intent);
    }

    /**
     * Fetch callback for a refused request; clearing loading lets the user tap the entry again.
     */
    public void showNoAppPermission() {
        ToastUtils.showToast("无应用权限", 1000);
        loading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter reference is dropped and the event subscription is removed, so no later
        // events or callbacks reach this destroyed fragment through them.
        appPresenter = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns true as soon as any network the system reports is in the CONNECTED state; a missing
     * connectivity service or an empty list gives false.
     */
    public boolean isNetworkConnected(Activity context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
