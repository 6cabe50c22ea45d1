/*
 * Lays out seven ClerkTextField variants twice: first in a normal state, then with isError set.
 * The variants combine a filled or empty value, a leading search icon, a trailing cross icon and a
 * placeholder. The normal set sits in a LazyColumn, which composes items only as they enter the
 * viewport. The error set uses a plain Column, which composes all seven at once. Every
 * onValueChange is a no-op, so each field keeps its literal value.
 */
package com.dradalin.ui.core.input

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dradalin.ui.R
import com.dradalin.ui.core.dimens.dp12
import com.dradalin.ui.core.dimens.dp20
import com.dradalin.ui.theme.ClerkMaterialTheme

@Composable
fun ClerkTextFieldPreview() {
    // Background precedes padding, so the dp12 inset is painted too. dp20 separates neighbouring
    // items, and CenterVertically centers the group only when it is shorter than the available
    // height.
    LazyColumn(
        modifier =
            Modifier.background(ClerkMaterialTheme.colors.background)
                .padding(dp12),
        verticalArrangement = Arrangement.spacedBy(dp20, Alignment.CenterVertically)
    ) {
        // Paired with the next item to show the trailing cross with text and then without it.
        item {
            ClerkTextField(
                value = "Input",
                onValueChange = {},
                trailingIcon = R.drawable.ic_cross,
                label = "Label",
                supportingText = "Supporting text",
            )
        }
        item {
            ClerkTextField(
                value = "",
                onValueChange = {},
                trailingIcon = R.drawable.ic_cross,
                label = "Label",
                supportingText = "Supporting text",
            )
        }
        // The only case that passes a placeholder, and it comes with a non-empty value; no
        // empty-value case supplies one.
        item {
            ClerkTextField(
                value = "Input",
                onValueChange = {},
                label = "Label",
                placeholder = "Placeholder",
                supportingText = "Supporting text",
            )
        }
        // Leading search icon without a trailing icon, shown only with an empty value.
        item {
            ClerkTextField(
                value = "",
                onValueChange = {},
                leadingIcon = R.drawable.ic_search,
                label = "Label",
                supportingText = "Supporting text",
            )
        }
        // Both icons together, first with text and then, in the next item, empty.
        item {
            ClerkTextField(
                value = "Input",
                onValueChange = {},
                leadingIcon = R.drawable.ic_search,
                trailingIcon = R.drawable.ic_cross,
                label = "Label",
                supportingText = "Supporting text",
            )
        }
        item {
            ClerkTextField(
                value = "",
                onValueChange = {},
                leadingIcon = R.drawable.ic_search,
                trailingIcon = R.drawable.ic_cross,
                label = "Label",
                supportingText = "Supporting text",
            )
        }
        // Baseline with no icons and no placeholder, placed last.
        item {
            ClerkTextField(
                value = "Input",
                onValueChange = {},
                label = "Label",
                supportingText = "Supporting text",
            )
        }
    }
}

/**
 * Mirrors ClerkTextFieldPreview case for case and in the same order, adding isError = true to each,
 * so the two previews can be compared side by side.
 */
@Composable
fun ClerkTextFieldStatesPreview() {
    // Unlike the LazyColumn above, this Column composes every field at once and sets
    // horizontalAlignment Start explicitly. Padding and spacing match, so the two layouts line up.
    Column(
        modifier =
            Modifier.background(ClerkMaterialTheme.colors.background)
                .padding(dp12),
        verticalArrangement = Arrangement.spacedBy(dp20, Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start
    ) {
        // Each call repeats its counterpart's arguments, so changing a case in one function needs
        // the same edit in the other to keep them aligned.
        ClerkTextField(
            value = "Input",
            onValueChange = {},
            trailingIcon = R.drawable.ic_cross,
            label = "Label",
            supportingText = "Supporting text",
            isError = true,
        )
        ClerkTextField(
            value = "",
            onValueChange = {},
            trailingIcon = R.drawable.ic_cross,
            label = "Label",
            supportingText = "Supporting text",
            isError = true,
        )
        ClerkTextField(
            value = "Input",
            onValueChange = {},
            label = "Label",
            placeholder = "Placeholder",
            supportingText = "Supporting text",
            isError = true,
        )
        ClerkTextField(
            value = "",
            onValueChange = {},
            leadingIcon = R.drawable.ic_search,
            label = "Label",
            supportingText = "Supporting text",
            isError = true,
        )
        ClerkTextField(
            value = "Input",
            onValueChange = {},
            leadingIcon = R.drawable.ic_search,
            trailingIcon = R.drawable.ic_cross,
            label = "Label",
            supportingText = "Supporting text",
            isError = true,
        )
        ClerkTextField(
            value = "",
            onValueChange = {},
            leadingIcon = R.drawable.ic_search,
            trailingIcon = R.drawable.ic_cross,
            label = "Label",
            supportingText = "Supporting text",
            isError = true,
        )
        ClerkTextField(
            value = "Input",
            onValueChange = {},
            label = "Label",
            supportingText = "Supporting text",
            isError = true,
        )
    }
}
