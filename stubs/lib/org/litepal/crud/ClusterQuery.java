// Stand-in for LitePal's org.litepal.crud.ClusterQuery (LitePal is not served by any registry):
// the query built by DataSupport.select(...) / where(...), run by find(Class).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String[] columns;
    String[] conditions;

    ClusterQuery() {
    }

    /** conditions[0] is the where clause, the rest are the values for its '?' marks. */
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /** The matching rows in id order. */
    public <T> List<T> find(Class<T> modelClass) {
        // Always sorted by id here; LitePal orders only when order() is given.
        return DataSupport.query(modelClass, columns, DataSupport.whereClause(conditions),
                DataSupport.whereArgs(conditions));
    }
}
