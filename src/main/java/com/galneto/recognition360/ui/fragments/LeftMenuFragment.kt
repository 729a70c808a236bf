/*
 * The Profile tab: a toolbar, a list of menu rows, and a child content frame whose fragment
 * changes when a row is tapped. The rows are My Profile and Employee Info, plus My Wall when the
 * user's features include "ViewMyWall". Each tap replaces the frame's child through showFragment
 * and adds it to the child back stack. On first creation the frame opens on the profile.
 */
package com.galneto.recognition360.ui.fragments

import app.ui.handlers.BaseHiltFragment
import app.ui.adapters.OptionAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.RecyclerBinding
import app.model.MenuItem2 as MenuItem
import app.profile.SecureConfig
import app.employee.EmployeeInfoFragment
import app.feed2.UserFeedFragment
import com.google.android.material.appbar.MaterialToolbar

@AndroidEntryPoint
class LeftMenuFragment : BaseHiltFragment() {

    private lateinit var binding : RecyclerBinding
    /**
     * Any id other than "employeeInfo" or "myWall", "myProfile" included, opens the profile.
     * viewModel is read only when a row is tapped, so declaring this before viewModel is fine.
     */
    private val itemClickListener: (String) -> Unit = { itemId ->
        showFragment(
            when (itemId) {
                "employeeInfo" -> EmployeeInfoFragment()
                "myWall" -> UserFeedFragment(viewModel.userGuid)
                else -> MyProfileFragment()
            }
        )
    }
    val viewModel: SecureConfig
            by viewModels()

    /**
     * Adding to the back stack lets Back return to the previously shown child instead of leaving
     * the tab.
     */
    fun showFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
                .replace(R.id.contentFrame, fragment)
                .addToBackStack(null)
                .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Profile tab's toolbar, above the rows, shows the tab's word.
        binding.root.addView(MaterialToolbar(requireContext()).apply { title = getString(R.string.menuProfile) }, 0)
        val localMenuItems=arrayOf(MenuItem("myProfile", R.drawable.ic_profile, getString(R.string.menuProfile)), MenuItem("employeeInfo", R.drawable.ic_employee, getString(R.string.employeeInfo)))

        val menuItems=
            if (viewModel.features.contains("ViewMyWall")) {
                localMenuItems.toList() + MenuItem("myWall", R.drawable.ic_wall, getString(R.string.menuWall))
            } else {
                localMenuItems.toList()
            }

        val adapter = OptionAdapter(menuItems, itemClickListener)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(App.getContext())
        binding.recyclerView.setHasFixedSize(true)

        // If a child was restored, for instance after a configuration change, it is kept rather
        // than replaced by a new profile.
        if (childFragmentManager.findFragmentById(R.id.contentFrame) == null) {
            val myProfileFragment = MyProfileFragment()
            showFragment(myProfileFragment)
        }
    }

}
