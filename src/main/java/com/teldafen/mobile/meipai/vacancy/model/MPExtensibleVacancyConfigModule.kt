package com.teldafen.mobile.meipai.vacancy.model

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser
import com.example.configcenter.PluginInitialization
import com.example.configcenter.Publess
import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.yy.mobile.util.RxUtils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/**
 * The entries of the extensible vacancies: those the config server lists, and those the live
 * features add or remove as their status answers come. Also how long each vacancy shows a page.
 */
class MPExtensibleVacancyConfigModule {
    private val configs = BehaviorSubject.createDefault<List<MPExtensibleComponentConfig>>(emptyList())
    private val disposables = CompositeDisposable()

    var timeConfig = MPExtensibleVacancyConfig.ShowTime()
        private set

    /** The current entries, then every change. */
    fun getConfig(): Observable<List<MPExtensibleComponentConfig>> = configs

    @Synchronized
    fun setConfig(list: List<MPExtensibleComponentConfig>) = configs.onNext(list)

    /** An entry already there is not added twice. */
    @Synchronized
    fun addConfig(config: MPExtensibleComponentConfig) {
        val current = configs.value!!
        if (config !in current) configs.onNext(current + config)
    }

    @Synchronized
    fun removeConfig(config: MPExtensibleComponentConfig) {
        val current = configs.value!!
        if (config in current) configs.onNext(current - config)
    }

    /** Pulls the server's entries and show times; the entries are added to those there now. */
    fun requestConfig() {
        disposables.add(Publess.of(MPExtensibleVacancyConfig::class.java).pull().subscribe({ data ->
            timeConfig = data.showTime
            data.components.forEach { addConfig(it) }
        }, RxUtils.errorConsumer("MPExtensibleVacancyConfigModule")))
    }

    fun onCleared() = disposables.clear()
}

/**
 * The config block "meipai-union" of the vacancies: property "extensible_components", a JSON list of
 * entries, and "extensible_show_time", the seconds a page shows in each vacancy.
 */
data class MPExtensibleVacancyConfig(
    val components: List<MPExtensibleComponentConfig> = emptyList(),
    val showTime: ShowTime = ShowTime()
) {
    data class ShowTime(val leftTopShowTime: Int = 0, val rightTopShowTime: Int = 0, val rightBottomShowTime: Int = 0)
}

class `MPExtensibleVacancyConfig$$Initializer` : PluginInitialization {
    override fun loadInto(config: MutableMap<Class<*>, BaseConfig<*>>) {
        config[MPExtensibleVacancyConfig::class.java] = object : BaseConfig<MPExtensibleVacancyConfig>() {
            override fun defaultValue() = MPExtensibleVacancyConfig()
            override fun getBssCode() = "meipai-union"
            override fun getName() = "MPExtensibleVacancyConfig"
            override fun dataParser() = DataParser<MPExtensibleVacancyConfig> { properties ->
                val gson = Publess.gson()
                MPExtensibleVacancyConfig(
                    properties["extensible_components"]?.let {
                        gson.fromJson<List<MPExtensibleComponentConfig>>(it, object : TypeToken<List<MPExtensibleComponentConfig>>() {}.type)
                    } ?: emptyList(),
                    properties["extensible_show_time"]?.let {
                        gson.fromJson(it, MPExtensibleVacancyConfig.ShowTime::class.java)
                    } ?: MPExtensibleVacancyConfig.ShowTime()
                )
            }
        }
    }
}
