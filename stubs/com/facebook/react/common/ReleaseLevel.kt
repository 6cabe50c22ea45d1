// Stand-in for React Native's ReleaseLevel: which feature flags the new architecture loads with.
package com.facebook.react.common

enum class ReleaseLevel { EXPERIMENTAL, CANARY, STABLE }
