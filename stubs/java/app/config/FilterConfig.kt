// Stand-in for WorkManager's WorkConstraintsTracker (AAR only), under the name the code uses: the constraint
// controllers it watches.
package app.config

import filter.FilterPredicate

class FilterConfig(val items: List<FilterPredicate>)
