/*
 * Wraps fragment transactions on the activity's support fragment manager and resolves strings by
 * key. The replace variants swap the fragment in the container under a tag and add no back stack
 * entry. The add variants stack the fragment on top and record the tag as the back stack entry
 * name, so Back pops it. Each variant applies the enum's enter and exit animation pair first. The
 * AllowingStateLoss variants commit even after the activity state is saved.
 */
package com.cydafen.myseat.coderedesign.presentation.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import net.norlanex.localresmanager.ResourceManager

fun AppCompatActivity.replaceFragment(
    frameId: Int,
    fragment: Fragment,
    fragmentTag: String,
    animationEnum: FragmentAnimationEnum = FragmentAnimationEnum.NONE
) {
    // replace removes whatever fragment is in frameId and tags the new one, so it can be found
    // with findFragmentByTag, but Back will not restore the previous fragment.
    supportFragmentManager.beginTransaction()
        .setCustomAnimations(animationEnum.pair.first, animationEnum.pair.second)
        .replace(frameId, fragment, fragmentTag)
        .commit()
}


fun GeneralActivity.addFragment(
    frameId: Int,
    fragment: Fragment,
    fragmentTag: String,
    animationEnum: FragmentAnimationEnum = FragmentAnimationEnum.NONE
) {
    // The fragment is added without a tag, so fragmentTag here only names the back stack entry;
    // popping that entry removes the fragment.
    supportFragmentManager.beginTransaction()
        .setCustomAnimations(animationEnum.pair.first, animationEnum.pair.second)
        .add(frameId, fragment)
        .addToBackStack(fragmentTag)
        .commit()
}

fun AppCompatActivity.replaceFragmentAllowingStateLoss(
    frameId: Int,
    fragment: Fragment,
    fragmentTag: String,
    animationEnum: FragmentAnimationEnum = FragmentAnimationEnum.NONE
) {
    // commitAllowingStateLoss does not throw after onSaveInstanceState, but the transaction can be
    // lost if the activity is recreated.
    supportFragmentManager.beginTransaction()
        .setCustomAnimations(animationEnum.pair.first, animationEnum.pair.second)
        .replace(frameId, fragment, fragmentTag)
        .commitAllowingStateLoss()
}

fun GeneralActivity.addFragmentAllowingStateLoss(
    frameId: Int,
    fragment: Fragment,
    fragmentTag: String,
    animationEnum: FragmentAnimationEnum = FragmentAnimationEnum.NONE
) {
    supportFragmentManager.beginTransaction()
        .setCustomAnimations(animationEnum.pair.first, animationEnum.pair.second)
        .add(frameId, fragment)
        .addToBackStack(fragmentTag)
        .commitAllowingStateLoss()
}

/**
 * Looks up the string for the given key through the ResourceManager instance obtained with this
 * activity as context.
 */
fun GeneralActivity.getResString(id: String): String {
    return ResourceManager.getInstance(this).getResString(id)
}

/**
 * The JvmName lets Java call this as a static getResStringOf(activity, id).
 */
@JvmName("getResStringOf")
fun getResString(activity: GeneralActivity, id: String): String = activity.getResString(id)
