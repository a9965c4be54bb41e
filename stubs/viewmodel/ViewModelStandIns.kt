// Stand-ins for lifecycle 2.5 types (the served lifecycle is 2.3.1) that ValueHolder's
// initializer factory (kind 23) uses: CreationExtras, ViewModelInitializer and the model it builds
// (most likely lifecycle's SavedStateHandlesVM).
package viewmodel

import androidx.lifecycle.ViewModel

abstract class Extras

/**
 * No initializer function here, unlike lifecycle's ViewModelInitializer.
 */
class Initializer(@JvmField val modelClass: Class<*>)

class SavedStateHandlesVM : ViewModel()
