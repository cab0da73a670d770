/*
 * Lets the user search for a place by keyword and return one result to the caller. Submitting text
 * starts an asynchronous AMap POI search, and the callback stores the returned items in pois and
 * hands them to the AddressAdapter. Choosing a row sends the matching PoiItem back through
 * setResult and closes the screen. pois is shared by the adapter and onItemSelected, so a position
 * picked in the list indexes the list the adapter shows. initViews also restyles the SearchView
 * through reflection.
 */
package com.td.ispirit2017.module.map

import android.content.Intent
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.amap.api.services.poisearch.PoiSearch.Query
import com.td.ispirit2017.R
import com.td.ispirit2017.base.BaseActivity2
import com.td.ispirit2017.chat.weight.IconTextView
import com.td.ispirit2017.module.login.AddressAdapter

/**
 * <p>
 * SearchLocationActivity的目的:实现地图查询
 *
 * 需要使用的类  public class PoiSearch  extends Object
 *  1.实例化对象用于存储查询条件参数
 *        Query(String queryString, String queryType, String cityCode)
 *        queryString 查询字符串。 支持多关键字查询, 中间以,分开
 *        queryType  查询类型, 根据此参数由特殊到一般搜索
 *        cityCode  所要查询城市的名字
 *      该参数用于搜索的条件信息,传递搜索字符串和匹配方式给PoiSearch类搜索相关POI信息
 * @see Query  搜索条件类
 * @see PoiResult 搜索结果类
 *package 使用的包 com.td.ispirit2017.module.login
 *
 * @see AddressAdapter 转载POI结果数据的放配置器
 * </p>
 */
class SearchLocationActivity : BaseActivity2() , SearchView.OnQueryTextListener, PoiSearch.OnPoiSearchListener, AddressAdapter.OnAddressSelectedListener {
    /**
     * Left empty: searchPOIAsyn, the only search started here, reports through onPoiSearched
     * instead.
     */
    override fun onPoiItemSearched(poiItem: PoiItem?, rcode: Int) {
    }
    /**
     *onQueryTextChange:当查询输入变更时会触发这个回调（如输入字符/清空字符）
     */
    override fun onQueryTextChange(laterText: String?): Boolean = false
    /**
     * Created anew on every submit together with mQuery; neither is read before the first submit.
     */
    private lateinit var mPoiSearch: PoiSearch
    //搜索条件
    private lateinit var mQuery: Query
    lateinit var mSearchView: SearchView

     /**
      *实例化 搜索的 query对象 存储pagesize信息, 发起异步搜索并返回false
      */
    override fun onQueryTextSubmit(query: String): Boolean {
        //用于模糊查询
        var text = "%" + query + "%"
        // For the input "park" the keyword sent is "%park%"; the type and city arguments are
        // passed as empty strings.
        mQuery = Query(text, "", "")
        // Results are requested in pages of at most 10 items.
        mQuery.pageSize = 10
        mPoiSearch = PoiSearch(this, mQuery)
        mPoiSearch.setOnPoiSearchListener(this)
        mPoiSearch.searchPOIAsyn()
        // Returning false lets the SearchView also run its own default submit handling.
        return false
    }
    //存储返回值
    private var pois: List<PoiItem> = ArrayList()
    /**
     * 查询结果回调接口
     * @param rcode 查询异常信息
     */
    override fun onPoiSearched(poiResult: PoiResult?, rcode: Int) {
        // Any code other than 1000, or a null result, leaves pois and the list unchanged, so
        // earlier results stay visible.
        if (rcode != 1000 || poiResult == null) return
        // pois is replaced before the adapter gets the items, so onItemSelected indexes the same
        // list the rows come from; a null item list also returns early.
        pois = poiResult.pois ?: return
        adapter.setItems(pois)
    }

    lateinit var mRecyclerView: RecyclerView
    lateinit var adapter: AddressAdapter
    override fun initViews() {
        mSearchView = findViewById(R.id.searchView)!!
        mRecyclerView = findViewById(R.id.recyclerView)!!
        findViewById<IconTextView>(R.id.go_back)!!.setOnClickListener {
            finish()
        }
        styleSearchView()
        //适配器的配置
        mRecyclerView.setLayoutManager(LinearLayoutManager(this))
        mRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        mSearchView.clearFocus()
        //设置回调函数
        mSearchView.setOnQueryTextListener(this)
        // The adapter starts with the empty initial list; results reach it later through setItems.
        adapter = AddressAdapter(
                pois, this, this)
        mRecyclerView.adapter = adapter
        adapter.setSelectedIndex(-10)
    }
    /**
     *选中地址后把所选的POI作为结果返回
     */
    override fun onItemSelected(position: Int) {
        // The screen returns result code 898, carrying the chosen item under the "poi" extra, and
        // then closes.
        val data = Intent()
        //所选择的list 中的数据
        data.putExtra("poi", pois!![position])
        setResult(898, data)
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_search_location
    /**
     *设置SearchView的样式:
     *     去掉mSearchPlate的背景, 设置输入文字的大小和颜色、光标样式以及搜索图标
     */
    private fun styleSearchView() {
        // Reflection reaches private SearchView and TextView fields. A missing field or blocked
        // access is caught and printed, and every step after the failing one is skipped. For
        // example, if mCursorDrawableRes is absent, the text size and colors are already applied
        // but the search icon keeps its default image and layout.
        try {
            val mSearchPlate = mSearchView.javaClass.getDeclaredField("mSearchPlate")
            mSearchPlate.isAccessible = true
            val v = mSearchPlate.get(mSearchView) as View
            v.setBackgroundColor(Color.TRANSPARENT)
            // The text field and the icon are found by id inside the SearchView; !! throws if
            // either is absent, and that exception is not among the caught ones.
            val e = mSearchView.findViewById<TextView>(R.id.search_src_text)!!
            e.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            e.setTextColor(ContextCompat.getColor(this, R.color.color_search_text))
            e.setHintTextColor(ContextCompat.getColor(this, R.color.color_search_hint_text))


            val mCursorField = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            mCursorField.isAccessible = true
            mCursorField.set(e, R.drawable.bg_textcursordrawable)

            val img = mSearchView.findViewById<AppCompatImageView>(R.id.search_mag_icon)!!
            img.setImageResource(R.mipmap.icon_sssss)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
            lp.gravity = Gravity.CENTER_VERTICAL
            img.setLayoutParams(lp)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }
}
