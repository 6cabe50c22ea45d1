// Stand-in for Expo's Promise: how a native module function answers JavaScript. The files here
// only name the type.
package expo.modules.kotlin

interface Promise
