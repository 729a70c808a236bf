package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.user.FileCache
import app.model.FeedFilter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.client.ApiClient
import app.api.ApiRepository
import app.api.UserApiClient
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.state2.HttpState
import app.state.RequestStatus
import timber.log.Timber
import app.context.SharedUtils
import app.model3.WallFeedModel

class PageViewModel(
  val repository: ApiRepository,
  val remoteStore: UserApiClient,
  val api: ApiClient,
  val settingsStore: SettingsRepository,
  val userStore: CompanyRepository,
  val cacheStore: VerbiageRepository,
  val securePref: SecurePreferences,
) : ViewModel() {

  /**
   * lateinit: reading before assignment throws UninitializedPropertyAccessException.
   */
  lateinit var pageTitle: String
  lateinit var pageId: String
  var isLoading = false
  val cacheHelper = WallFeedModel()
  /**
   * These event flows have no replay; values emitted while nothing collects are dropped.
   */
  val loadingEvents = MutableSharedFlow<Boolean>()
  val messageEvents = MutableSharedFlow<String>()
  val uiState = MutableStateFlow(FeedFilter())
  val countEvents = MutableSharedFlow<Int>()
  val flagEvents = MutableSharedFlow<Boolean>()
  var pageData = FileCache()
  var itemsState = FeedFilter()
  val statusState =
    MutableStateFlow(
      HttpState(
        RequestStatus.NO_STATE,
        FileCache()
      )
    )
  var cachedName = ""
  var awardType = "AwardChoice"
  /** The number of active announcements (ItemCountLoader); above zero puts a dot on the title. */
  val badgeVisibility = MutableSharedFlow<Int>(replay = 1)

  /** The names the feed screen and its collectors read these by. */
  val snackbarMessages get() = messageEvents
  val feedMessages get() = loadingEvents
  val feedData get() = statusState
  val badgeCount get() = countEvents
  val wallFeedModel get() = cacheHelper
  val sourceFlow get() = uiState
  val redemptionPlatform get() = awardType
  /** Earning points is open to companies with the EarnPoints setting (read by companyLoad). */
  var earnPointsSettings = EarnPointsSettings(false)
  /** The filter sheet: the current filter, the groups to pick from and whether the following switch shows. */
  val filterType get() = itemsState
  val filterData get() = cacheHelper
  val selectedGroup get() = isLoading
  val groupGuid get() = itemsState.groupGuid

  /**
   * Reads the company's features, program and domain; launched before the preference reads in
   * init, so it cannot rely on cachedName or userPermissions being set. The feed screen's header
   * waits for it.
   */
  val companyLoad = viewModelScope.launch { updateList(this@PageViewModel) }

  init {
    // A failing preference read is only logged; cachedName stays empty and the four tasks below
    // still launch.
    try {
      // The company identifier is a claim of the access token.
      val companyId = securePref.getAccessToken()
      cacheHelper.userPermissions = securePref.getUserPermissions()
      cachedName = SharedUtils.getCompanyIdentifier(companyId)
    } catch (e: Throwable) {
      Timber.e(e)
    }

    viewModelScope.launch { LabelsLoader(this@PageViewModel).load() }
    viewModelScope.launch { ProfileSyncJob(this@PageViewModel).run() }
    viewModelScope.launch { ItemCountLoader(this@PageViewModel).load() }
    viewModelScope.launch { CommentStateCoroutine(this@PageViewModel)() }
    // The company's points redemption platform ("AwardChoice" until read; "All" lets the user pick).
    viewModelScope.launch {
      try { awardType = settingsStore.fetchSettingsState() } catch (e: Throwable) { Timber.e(e) }
    }
  }
}
