package com.dradalin.ui.userprofile

/** Marks code that coverage reports leave out: JaCoCo skips what carries "Generated" in its name. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class ExcludeFromJacocoGeneratedReport
