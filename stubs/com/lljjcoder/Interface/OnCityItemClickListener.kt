// Stand-in for citypicker (com.lljjcoder), which no registry serves: only the members this app calls.
package com.lljjcoder.Interface

import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean

abstract class OnCityItemClickListener {
    abstract fun onSelected(province: ProvinceBean, city: CityBean, district: DistrictBean)
}
