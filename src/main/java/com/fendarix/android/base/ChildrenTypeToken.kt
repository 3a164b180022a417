/*
 * Gives Gson the Children type so parseChildren can deserialize JSON into it.
 */
package com.fendarix.android.base

import com.fendarix.android.modal.Children
import com.google.gson.reflect.TypeToken

class ChildrenTypeToken : TypeToken<Children>()
