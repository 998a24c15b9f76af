package databinding

/** The settings screen: a toolbar over a list, the recyclerToolbar layout's binding. */
typealias SettingsBinding = app.binding.RecyclerToolbarBinding
