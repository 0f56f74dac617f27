// Stand-in for citypicker (com.lljjcoder), which no registry serves: only the members this app calls.
package com.lljjcoder.bean

class ProvinceBean(val id: String, val name: String, val cityList: List<CityBean>)

class CityBean(val id: String, val name: String, val cityList: List<DistrictBean>)

class DistrictBean(val id: String, val name: String)
