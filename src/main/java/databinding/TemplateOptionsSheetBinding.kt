package databinding

/** The home screen's template options sheet: the keypad layout's binding under the name the home screen uses. */
typealias TemplateOptionsSheetBinding = app.binding.KeypadBinding
