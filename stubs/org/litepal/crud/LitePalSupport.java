// Stand-in for LitePal 3 (org.litepal), which no registry serves: only the members this app calls.
package org.litepal.crud;

import org.litepal.LitePal;

/** Base of the models LitePal stores. */
public abstract class LitePalSupport {

    public boolean saveOrUpdate(String... conditions) {
        return LitePal.saveOrUpdate(this, conditions);
    }
}
