package app.flow

import kotlinx.coroutines.flow.FlowCollector

// Emits the first source that differs from NoValue, or NoValue when none does.
suspend fun FlowCollector<FilterItem>.selectFirst(vararg sources: FilterItem) {
    // Sources are checked in order; no sources emits NoValue.
    emit(sources.firstOrNull { it != FilterItem.NoValue } ?: FilterItem.NoValue)
}
