// Stand-in for citypicker (com.lljjcoder), which no registry serves: only the members this app calls.
package com.lljjcoder.style.cityjd

class JDCityConfig private constructor() {

    enum class ShowType { PRO_CITY_DIS }

    var showType = ShowType.PRO_CITY_DIS

    class Builder {
        fun build() = JDCityConfig()
    }
}
