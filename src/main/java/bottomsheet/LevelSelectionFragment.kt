/*
 * Fragment for choosing a level and quantity inside the selection sheet, using Hilt's fragment
 * context wrapping and component manager. onCreateView builds the QuantityBinding, and
 * onViewCreated fills the list from the parent sheet's Level configs and wires the close and
 * confirm buttons. The SelectionLambda callbacks then record the chosen config and quantity on the
 * parent's ViewModel. updateCostDisplay compares the total cost with the balance from the
 * activity-scoped RecognitionViewModel.
 */
package bottomsheet

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as HiltUtils
import android.content.ContextWrapper as ComponentContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentManager
import components.ComponentManagerProvider
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galneto.recognition360.R
import app.databinding.QuantityBinding
import app.ui.adapters.CartItemAdapter
import app.recognition.RecognitionViewModel
import app.sheets.SelectionSheetFragment as RecognitionSelectLevelsBottomSheetFragment
import recognition.GiveRecognitionModelRecConfig

/**
 * Must be hosted by a SelectionSheetFragment parent: onViewCreated and the callbacks cast
 * parentFragment to it and throw ClassCastException otherwise.
 */
class LevelSelectionFragment() : Fragment(), ComponentManagerProvider {
    var componentContext: ComponentContextWrapper? = null
    /**
     * Holds the FragmentGetContextFix check result; when true, getContext returns the wrapper even
     * while the base context is null.
     */
    var contextInjected: Boolean = false
    /**
     * Volatile so a manager written inside the lock is visible to the unlocked first check in
     * generatedComponent.
     */
    @Volatile
    var componentManager: ComponentManager? = null
    /**
     * Shared by both onAttach overloads, so the component cast runs once whichever runs first.
     */
    var injected: Boolean = false
    val lock: Any = Any()
    /**
     * Store, factory and extras all come from requireActivity() via ActivityViewModelLambda types
     * 0, 2 and 1, so the instance is shared with the activity and the fragment's own factory below
     * is not used.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel by ViewModelLazy(
        RecognitionViewModel::class,
        ActivityViewModelLambda(this, 0) as () -> ViewModelStore,
        ActivityViewModelLambda(this, 2) as () -> ViewModelProvider.Factory,
        ActivityViewModelLambda(this, 1) as () -> CreationExtras
    )
    /**
     * Set in onCreateView; read by onViewCreated and the SelectionLambda callbacks, which throw
     * UninitializedPropertyAccessException if they run earlier.
     */
    lateinit var binding: QuantityBinding
    /**
     * Assigned only by the config-selected callback, just before it calls updateCostDisplay.
     */
    lateinit var selectedAwardConfig: GiveRecognitionModelRecConfig

    /**
     * Type 0: stores the picked config and refreshes cost and description.
     */
    val onConfigSelected: (Any?) -> Unit = SelectionLambda(this, 0)

    /**
     * Type 2: stores the new quantity and refreshes the cost unless it is zero.
     */
    val onQuantityChanged: (Any?) -> Unit = SelectionLambda(this, 2)

    /**
     * Type 1: sets the confirm button's enabled state from a Boolean.
     */
    val onEnabledChanged: (Any?) -> Unit = SelectionLambda(this, 1)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Ensure the component context is initialized
        initComponentContext()

        if (!injected) {
            injected = true
            // Throws ClassCastException if the component does not implement
            // RecipientArraySheetEntryPoint.
            generatedComponent() as RecipientArraySheetEntryPoint
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Ensure that the component context is either null or equal to the current activity's context
        val contextWrapper = componentContext
        // Throws IllegalStateException when an existing wrapper belongs to a different activity,
        // so the fragment cannot be reattached to another host.
        check(
            contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity
        ) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }

        initComponentContext()

        if (!injected) {
            injected = true
            generatedComponent() as RecipientArraySheetEntryPoint
        }
    }

    /**
     * 初始化组件上下文。
     * 如果组件上下文尚未初始化，则创建一个新的ComponentContextWrapper实例，
     * 并检查当前上下文是否是Hilt上下文。
     */
    fun initComponentContext() {
        // Only the first call wraps the context; later calls keep that first wrapper.
        if (componentContext == null) {
            // Get the current context from the superclass
            val context = super.getContext()
            // Wrap and assign the context to `componentContext`
            componentContext = ComponentManager.createContextWrapper(context, this)
            // Check if the context is a Hilt context, and set `contextInjected` accordingly
            contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * 更新成本显示和确认按钮状态。
     *
     * @param v 绑定到数量视图的对象，包含成本布局、成本消息和确认按钮。
     * @param i 用户输入的数量。
     *
     * 此函数根据用户输入的数量和候选奖励的成本，计算总成本，并与当前余额进行比较。
     * 如果总成本超过余额，则显示成本不足的提示，并禁用确认按钮；
     * 否则，隐藏成本提示，并启用确认按钮。
     */
    fun updateCostDisplay(v: QuantityBinding, i: Int) {
        // 获取用于计算总成本的倍数
        val f1 = viewModel.recognition.recipientCount

        // 获取选中的奖励配置，如果未初始化则抛出异常
        val config = selectedAwardConfig

        // 查询奖励配置中的成本，如果不存在则为 null
        val c1 = config.autoAwardProviderConfigs?.get(0)?.cost
        // With cost 50, quantity 3 and recipientCount 2 the total is 300; against a balance of 250
        // the message shows 50 and confirm is disabled. The shortfall is truncated by toInt, and
        // an empty provider list makes get(0) throw.
        val d1 = if (c1 != null) c1 * i else null

        // 检查总成本是否超过余额
        if ((d1 != null) && d1 * f1.toDouble() > viewModel.balance) {
            // 显示成本不足的提示
            v.costLayout.visibility = View.VISIBLE

            // 格式化成本不足的消息
            val message = getString(
                R.string.award_insufficient_balance,
                ((d1 * f1.toDouble()) - viewModel.balance).toInt().toString()
            )

            // 设置成本不足的提示消息
            v.costMessage.text = message

            // 禁用确认按钮
            v.confirmButton.isEnabled = false
        } else {
            // 隐藏成本不足的提示
            v.costLayout.visibility = View.GONE

            // 启用确认按钮
            v.confirmButton.isEnabled = true
        }
    }

    /**
     * Returns null only when the base context is null and contextInjected is false; otherwise it
     * creates the wrapper if needed and returns it.
     */
    override fun getContext(): Context? = if (super.getContext() == null && !contextInjected) {
        null
    } else {
        initComponentContext()
        componentContext
    }

    /**
     * Hilt's factory wrapped around the default one, used for ViewModels owned by this fragment.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() =
        HiltUtils.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * 提供组件管理器。
     *
     * 此方法用于获取组件管理器实例。如果管理器尚未创建（为null），则在同步代码块中进行双重检查后创建新的组件管理器实例。
     * 这种方法确保了在多线程环境下组件管理器的单例性，同时避免了不必要的同步开销。
     *
     * @return 返回组件管理器的实例。
     */
    override fun generatedComponent(): Any {
        // 检查componentManager是否已初始化，如果未初始化则进入初始化过程
        if (componentManager == null) {
            // 使用同步块确保线程安全地初始化componentManager
            synchronized(lock) {
                // 双重检查锁定，再次验证componentManager是否已初始化，防止重复初始化
                if (componentManager == null) {
                    // 创建新的ComponentManager实例
                    componentManager = ComponentManager(this)
                }
            }
        }
        // 返回componentManager的生成组件
        return componentManager!!.generatedComponent()
    }

    /**
     * 当Fragment创建视图时调用的回调方法。
     *
     * @param inflater 用于扩展Fragment布局资源的LayoutInflater实例。
     * @param container 父ViewGroup，Fragment的布局将被添加到这个容器中。
     * @param savedInstanceState 保存Fragment最后状态的信息的Bundle实例，如果Fragment之前已销毁并重新创建，则传入之前的此状态。
     * @return 返回Fragment的根视图。
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 使用LayoutInflater扩展Fragment的布局资源，并将其与ViewBinding关联
        val view = inflater.inflate(R.layout.level_selection, null, false)

        // 缺少必需的子视图时抛出异常
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Each lookup stops at the first missing ID with a NullPointerException naming its
        // resource, so the binding never holds a null view.
        val closeButton = view.findViewById<Button>(R.id.closeButton) ?: missingView(R.id.closeButton)
        val confirmButton = view.findViewById<Button>(R.id.confirmButton) ?: missingView(R.id.confirmButton)
        val costMessage = view.findViewById<TextView>(R.id.costMessage) ?: missingView(R.id.costMessage)
        val costLayout = view.findViewById<LinearLayout>(R.id.costLayout) ?: missingView(R.id.costLayout)
        val levelList = view.findViewById<RecyclerView>(R.id.levelList) ?: missingView(R.id.levelList)
        val totalText = view.findViewById<TextView>(R.id.totalText) ?: missingView(R.id.totalText)
        val description = view.findViewById<TextView>(R.id.description) ?: missingView(R.id.description)
        // The root cast throws ClassCastException unless the layout root is a LinearLayout;
        // binding must be assigned here because onViewCreated reads it next.
        binding = QuantityBinding(
            view as LinearLayout,
            closeButton,
            confirmButton,
            costMessage,
            costLayout,
            levelList,
            totalText,
            description
        )

        // 返回ViewBinding的根视图
        return view
    }

    /**
     * 提供布局填充的上下文和资源。
     *
     * @param savedInstanceState 保存Activity状态的最后一次上下文。
     * @return 返回一个带有组件上下文的LayoutInflater实例。
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through the clone get the Hilt context wrapper, not the plain base
        // context.
        return inflater.cloneInContext(
            ComponentManager.createContextWrapper(
                inflater, this
            )
        )
    }

    /**
     * The parent's configs must contain a Level entry, or !! throws NullPointerException; its list
     * goes to CartItemAdapter with an unchecked cast, together with the three callbacks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentContext = binding
        @Suppress("UNCHECKED_CAST")
        val cartItemAdapter = CartItemAdapter(
            (parentFragment as RecognitionSelectLevelsBottomSheetFragment).viewModel.configs.fields["Level"]!! as List<GiveRecognitionModelRecConfig?>,
            onConfigSelected,
            onQuantityChanged,
            onEnabledChanged
        )
        // 设置适配器
        val levelList = fragmentContext.levelList
        levelList.adapter = cartItemAdapter

        // 使用LinearLayoutManager
        levelList.layoutManager = LinearLayoutManager(requireContext())
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip
        // relayout of itself.
        levelList.setHasFixedSize(true)

        // Close uses ClickHandler type 0 (dismiss) and confirm type 1 (open AddressSerializer),
        // both acting on the parent sheet rather than this fragment.
        val sheetFragment = parentFragment as RecognitionSelectLevelsBottomSheetFragment
        // 关闭按钮
        fragmentContext.closeButton.setOnClickListener(
            ClickHandler(
                sheetFragment,
                0
            )
        )

        // 确认按钮
        fragmentContext.confirmButton.setOnClickListener(
            ClickHandler(
                sheetFragment,
                1
            )
        )

        // 显示余额
        fragmentContext.totalText.text = viewModel.balance.toInt().toString()
    }
}
