// Stand-in for the Firebase entry object (not served by the registries).
package com.google.firebase.ktx

object Firebase
