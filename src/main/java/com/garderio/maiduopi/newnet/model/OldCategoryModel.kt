/*
 * Models a category with an id, a name and an optional array of plain child entries, each carrying
 * an id, name and thumb.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

class OldCategoryModel (
        var id: String? = "",
        var name: String? = "",
        var child: Array<ChildModel>? = null,
): BaseResponse.ResponseResult() {

    class ChildModel (
            var id: String? = "",
            var name: String? = "",
            var thumb: String? = ""
    )

}
