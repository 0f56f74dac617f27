// Stand-in for citypicker (com.lljjcoder), which no registry serves: only the members this app calls.
// The picker offers a small data set of provinces, cities and districts (with their
// administrative codes), one list dialog per level.
package com.lljjcoder.style.cityjd

import android.app.AlertDialog
import android.content.Context
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean

/**
 * The config passed to setConfig is stored but never read, so this stub always asks for province,
 * city and district in turn, while the library's picker uses the config's show type to decide
 * whether the district level appears.
 */
class JDCityPicker {

    private lateinit var context: Context
    private var config: JDCityConfig? = null
    private var listener: OnCityItemClickListener? = null

    fun init(context: Context) {
        this.context = context
    }

    fun setConfig(config: JDCityConfig) {
        this.config = config
    }

    fun setOnCityItemClickListener(listener: OnCityItemClickListener) {
        this.listener = listener
    }

    fun showCityPicker() {
        choose("选择省份", PROVINCES.map { it.name }) { p ->
            val province = PROVINCES[p]
            choose("选择城市", province.cityList.map { it.name }) { c ->
                val city = province.cityList[c]
                choose("选择区县", city.cityList.map { it.name }) { d ->
                    listener?.onSelected(province, city, city.cityList[d])
                }
            }
        }
    }

    private fun choose(title: String, names: List<String>, chosen: (Int) -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setItems(names.toTypedArray()) { _, which -> chosen(which) }
            .show()
    }

    private companion object {
        /** Districts from "code name" strings. */
        private fun district(vararg pairs: String) = pairs.map { it.split(' ').let { (id, name) -> DistrictBean(id, name) } }

        val PROVINCES = listOf(
            ProvinceBean("110000", "北京市", listOf(
                CityBean("110100", "北京市", district("110101 东城区", "110102 西城区", "110105 朝阳区", "110108 海淀区")))),
            ProvinceBean("310000", "上海市", listOf(
                CityBean("310100", "上海市", district("310101 黄浦区", "310104 徐汇区", "310115 浦东新区")))),
            ProvinceBean("440000", "广东省", listOf(
                CityBean("440100", "广州市", district("440104 越秀区", "440106 天河区")),
                CityBean("440300", "深圳市", district("440304 福田区", "440305 南山区")))),
            ProvinceBean("330000", "浙江省", listOf(
                CityBean("330100", "杭州市", district("330102 上城区", "330106 西湖区")),
                CityBean("330200", "宁波市", district("330203 海曙区")))),
        )
    }
}
