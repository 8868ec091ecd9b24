package app.flow

// Emits the first source that differs from NoValue, or NoValue when none does.
suspend fun m7.g_2<SelectSentinel>.selectFirst(vararg sources: SelectSentinel) {
    // Sources are checked in order; no sources emits NoValue.
    b(sources.firstOrNull { it != SelectSentinel.NoValue } ?: SelectSentinel.NoValue)
}
