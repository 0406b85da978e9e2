/*
 * Wires the checkout object graph. The Builder collects six modules, the constructor hands them to
 * initialize, and initialize links factory providers into a chain ending in one ViewModelFactory.
 * Config values feed network clients, clients feed API objects, APIs feed repositories, and
 * repositories feed twelve view model providers gathered into a class-keyed map. Fragments and
 * activities receive that factory through inject, and checkoutRepository builds a repository on
 * demand. Providers wrapped in DoubleCheck hold one instance for the graph's lifetime; the others
 * build a new object on every get.
 */
package com.mirivo.checkout.injection;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.apollographql.apollo3.ApolloClient;
import com.mirivo.checkout.BoltCheckout;
import com.mirivo.checkout.api.account.AccountApi;
import com.mirivo.checkout.api.account.AccountApi_Factory;
import com.mirivo.checkout.api.account.LoginApi;
import com.mirivo.checkout.api.checkoutapi.CheckoutApi;
import com.mirivo.checkout.api.checkoutapi.CheckoutApi_Factory;
import com.mirivo.checkout.api.tokenapi.TokenApi;
import com.mirivo.checkout.api.tokenapi.TokenApi_Factory;
import com.mirivo.checkout.base.activity.BoltActivity;
import com.mirivo.checkout.base.activity.BoltActivity_MembersInjector;
import com.mirivo.checkout.base.fragment.BoltFragment;
import com.mirivo.checkout.base.fragment.BoltFragment_MembersInjector;
import com.mirivo.checkout.crypto.ICrypto;
import com.mirivo.checkout.features.address.AddressSearchViewModel;
import com.mirivo.checkout.features.address.AddressViewModel;
import com.mirivo.checkout.features.address.BoltAddressEditViewModel;
import com.mirivo.checkout.features.address.BoltAddressEditViewModel_Factory;
import com.mirivo.checkout.features.address.CheckoutAddressSearchViewModel;
import com.mirivo.checkout.features.address.CheckoutAddressSearchViewModel_Factory;
import com.mirivo.checkout.features.address.CheckoutAddressViewModel;
import com.mirivo.checkout.features.address.CheckoutAddressViewModel_Factory;
import com.mirivo.checkout.features.address.SavedAddressesListViewModel;
import com.mirivo.checkout.features.address.SavedAddressesListViewModel_Factory;
import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel;
import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel_Factory;
import com.mirivo.checkout.features.contact.ContactViewModel;
import com.mirivo.checkout.features.contact.ContactViewModel_Factory;
import com.mirivo.checkout.features.countries.BoltCountriesListViewModel;
import com.mirivo.checkout.features.countries.BoltCountriesListViewModel_Factory;
import com.mirivo.checkout.features.delivery.DeliveryViewModel;
import com.mirivo.checkout.features.delivery.DeliveryViewModel_Factory;
import com.mirivo.checkout.features.payment.PaymentViewModel;
import com.mirivo.checkout.features.payment.PaymentViewModel_Factory;
import com.mirivo.checkout.features.payment.addcard.AddCardViewModel;
import com.mirivo.checkout.features.payment.addcard.AddCardViewModel_Factory;
import com.mirivo.checkout.features.payment.debitcredit.CheckoutDebitCreditPaymentViewModel;
import com.mirivo.checkout.features.payment.debitcredit.CheckoutDebitCreditPaymentViewModel_Factory;
import com.mirivo.checkout.features.payment.debitcredit.DebitCreditPaymentViewModel;
import com.mirivo.checkout.features.payment.savedpayments.SavedCardsViewModel;
import com.mirivo.checkout.features.payment.savedpayments.SavedCardsViewModel_Factory;
import com.mirivo.checkout.model.BoltEnvironment;
import com.mirivo.checkout.repository.AccountRepository;
import com.mirivo.checkout.repository.AccountRepository_Factory;
import com.mirivo.checkout.repository.CheckoutRepository;
import com.mirivo.checkout.repository.CheckoutRepository_Factory;
import com.mirivo.checkout.repository.LoginRepository;
import com.mirivo.checkout.repository.TokenRepository;
import com.mirivo.checkout.repository.TokenRepository_Factory;
import com.mirivo.networking.BoltNetworkClient;
import com.google.android.libraries.places.api.net.PlacesClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerBoltCheckoutGraph implements BoltCheckoutGraph {
  // Kept so that checkoutApi can read the publishable key straight from the module rather than
  // through a provider.
  private final ConfigModule configModule;

  private final DaggerBoltCheckoutGraph boltCheckoutGraph = this;

  // Unscoped, so each get calls the module again and re-reads the key.
  private Provider<String> providePublishableKeyProvider;

  private Provider<BoltEnvironment> provideEnvironmentProvider;

  // Checkout, account and token calls each use their own cached BoltNetworkClient. These three
  // fields are separate singletons built by different module methods.
  private Provider<BoltNetworkClient> provideCheckoutNetworkClientProvider;

  private Provider<PlacesClient> provideGooglePlacesClientProvider;

  private Provider<CoroutineContext> provideWorkContextProvider;

  // Not cached. Each get builds a fresh CheckoutApi, although its network client, places client
  // and work context are shared singletons.
  private Provider<CheckoutApi> checkoutApiProvider;

  private Provider<ApolloClient> provideApolloClientProvider;

  // Unscoped, so every consumer gets its own CheckoutRepository over the one shared ApolloClient.
  private Provider<CheckoutRepository> checkoutRepositoryProvider;

  private Provider<String> provideApiKeyProvider;

  private Provider<LoginApi> provideLoginApiProvider;

  private Provider<SharedPreferences> provideSharePreferenceProvider;

  // Cached, so one LoginRepository is shared between BoltCheckoutViewModel and the account network
  // client.
  private Provider<LoginRepository> provideLoginRepositoryProvider;

  private Provider<BoltNetworkClient> provideAccountNetworkClientProvider;

  private Provider<AccountApi> accountApiProvider;

  // Unscoped. Each view model that needs it receives a new AccountRepository over a new
  // AccountApi, all sharing the cached account network client.
  private Provider<AccountRepository> accountRepositoryProvider;

  private Provider<BoltCheckoutViewModel> boltCheckoutViewModelProvider;

  private Provider<CheckoutAddressSearchViewModel> checkoutAddressSearchViewModelProvider;

  private Provider<ICrypto> provideCryptoProvider;

  private Provider<BoltNetworkClient> provideTokenNetworkClientProvider;

  private Provider<TokenApi> tokenApiProvider;

  private Provider<TokenRepository> tokenRepositoryProvider;

  private Provider<CheckoutDebitCreditPaymentViewModel> checkoutDebitCreditPaymentViewModelProvider;

  private Provider<DeliveryViewModel> deliveryViewModelProvider;

  private Provider<PaymentViewModel> paymentViewModelProvider;

  private Provider<SavedAddressesListViewModel> savedAddressesListViewModelProvider;

  private Provider<CheckoutAddressViewModel> checkoutAddressViewModelProvider;

  private Provider<ContactViewModel> contactViewModelProvider;

  private Provider<BoltAddressEditViewModel> boltAddressEditViewModelProvider;

  private Provider<SavedCardsViewModel> savedCardsViewModelProvider;

  private Provider<AddCardViewModel> addCardViewModelProvider;

  // Maps a view-model class key to the provider that builds it. initialize fills it with twelve
  // entries.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // Cached, so every fragment and activity injected by this graph receives the same
  // ViewModelFactory.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Private, so instances come only from Builder.build, which has already checked or defaulted
  // every module.
  private DaggerBoltCheckoutGraph(NetworkModule networkModuleParam,
      ConfigModule configModuleParam, PreferenceModule preferenceModuleParam,
      CoroutineContextModule coroutineContextModuleParam, ApolloModule apolloModuleParam,
      CryptoModule cryptoModuleParam) {
    this.configModule = configModuleParam;
    // Every provider field is assigned here before the graph is returned, so inject and
    // checkoutRepository can be called as soon as build returns.
    initialize(networkModuleParam, configModuleParam, preferenceModuleParam, coroutineContextModuleParam, apolloModuleParam, cryptoModuleParam);

  }

  // Entry point: set modules on the returned Builder, then call build.
  public static Builder builder() {
    return new Builder();
  }

  // Builds a new CheckoutApi on each call, with the same inputs checkoutApiProvider would use.
  // This lets checkoutRepository construct its dependency without going through the provider.
  private CheckoutApi checkoutApi() {
    return new CheckoutApi(ConfigModule_ProvidePublishableKeyFactory.providePublishableKey(configModule), this.provideCheckoutNetworkClientProvider.get(), this.provideGooglePlacesClientProvider.get(), this.provideWorkContextProvider.get());
  }

  // Assignment order matters. Each create call captures the provider objects passed to it at that
  // moment, so a field must be set before any later line passes it. Moving a line above its
  // dependency would hand a null provider to that factory.
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final ConfigModule configModuleParam, final PreferenceModule preferenceModuleParam,
      final CoroutineContextModule coroutineContextModuleParam,
      final ApolloModule apolloModuleParam, final CryptoModule cryptoModuleParam) {
    // The config providers come first because nearly every later factory takes one of them.
    this.providePublishableKeyProvider = ConfigModule_ProvidePublishableKeyFactory.create(configModuleParam);
    this.provideEnvironmentProvider = ConfigModule_ProvideEnvironmentFactory.create(configModuleParam);
    // DoubleCheck caches the first result with thread-safe lazy initialisation. The checkout
    // client is therefore built once, using the environment read at that first get.
    this.provideCheckoutNetworkClientProvider = DoubleCheck.provider((Provider) NetworkModule_ProvideCheckoutNetworkClientFactory.create(networkModuleParam, provideEnvironmentProvider));
    this.provideGooglePlacesClientProvider = DoubleCheck.provider((Provider) NetworkModule_ProvideGooglePlacesClientFactory.create(networkModuleParam));
    this.provideWorkContextProvider = DoubleCheck.provider((Provider) CoroutineContextModule_ProvideWorkContextFactory.create(coroutineContextModuleParam));
    this.checkoutApiProvider = CheckoutApi_Factory.create(providePublishableKeyProvider, provideCheckoutNetworkClientProvider, provideGooglePlacesClientProvider, provideWorkContextProvider);
    // The Apollo client is built once from the environment and publishable key, then reused by
    // every CheckoutRepository.
    this.provideApolloClientProvider = DoubleCheck.provider((Provider) ApolloModule_ProvideApolloClientFactory.create(apolloModuleParam, provideEnvironmentProvider, providePublishableKeyProvider));
    this.checkoutRepositoryProvider = CheckoutRepository_Factory.create(checkoutApiProvider, provideApolloClientProvider);
    this.provideApiKeyProvider = ConfigModule_ProvideApiKeyFactory.create(configModuleParam);
    // The login API reuses the checkout network client rather than a dedicated one, and also takes
    // the API key.
    this.provideLoginApiProvider = DoubleCheck.provider((Provider) NetworkModule_ProvideLoginApiFactory.create(networkModuleParam, providePublishableKeyProvider, provideCheckoutNetworkClientProvider, provideApiKeyProvider));
    this.provideSharePreferenceProvider = DoubleCheck.provider((Provider<SharedPreferences>) PreferenceModule_ProvideSharePreferenceFactory.create(preferenceModuleParam));
    // Depends on the cached login API and shared preferences, and one instance serves the whole
    // graph.
    this.provideLoginRepositoryProvider = DoubleCheck.provider((Provider) NetworkModule_ProvideLoginRepositoryFactory.create(networkModuleParam, provideLoginApiProvider, provideSharePreferenceProvider));
    // The account client needs the login repository as well as the environment and both keys, so
    // it must be set up after the login chain above.
    this.provideAccountNetworkClientProvider = DoubleCheck.provider((Provider) NetworkModule_ProvideAccountNetworkClientFactory.create(networkModuleParam, provideEnvironmentProvider, provideLoginRepositoryProvider, providePublishableKeyProvider, provideApiKeyProvider));
    this.accountApiProvider = AccountApi_Factory.create(provideAccountNetworkClientProvider);
    this.accountRepositoryProvider = AccountRepository_Factory.create(accountApiProvider);
    // This is the only view model here that takes all three repositories: checkout, account and
    // login.
    this.boltCheckoutViewModelProvider = BoltCheckoutViewModel_Factory.create(checkoutRepositoryProvider, accountRepositoryProvider, provideLoginRepositoryProvider);
    this.checkoutAddressSearchViewModelProvider = CheckoutAddressSearchViewModel_Factory.create(checkoutRepositoryProvider);
    // Token path: a cached crypto object and a separate cached token network client feed an
    // unscoped TokenApi and TokenRepository. Only the debit/credit payment view model uses them.
    this.provideCryptoProvider = DoubleCheck.provider((Provider) CryptoModule_ProvideCryptoFactory.create(cryptoModuleParam));
    this.provideTokenNetworkClientProvider = DoubleCheck.provider((Provider) NetworkModule_ProvideTokenNetworkClientFactory.create(networkModuleParam, provideEnvironmentProvider));
    this.tokenApiProvider = TokenApi_Factory.create(provideTokenNetworkClientProvider, provideWorkContextProvider);
    this.tokenRepositoryProvider = TokenRepository_Factory.create(provideCryptoProvider, tokenApiProvider);
    this.checkoutDebitCreditPaymentViewModelProvider = CheckoutDebitCreditPaymentViewModel_Factory.create(tokenRepositoryProvider);
    // The remaining view model providers are unscoped. Each get builds a new view model and,
    // through the unscoped repositories, new repository objects.
    this.deliveryViewModelProvider = DeliveryViewModel_Factory.create(checkoutRepositoryProvider);
    this.paymentViewModelProvider = PaymentViewModel_Factory.create(checkoutRepositoryProvider);
    this.savedAddressesListViewModelProvider = SavedAddressesListViewModel_Factory.create(accountRepositoryProvider);
    this.checkoutAddressViewModelProvider = CheckoutAddressViewModel_Factory.create(checkoutRepositoryProvider);
    this.contactViewModelProvider = ContactViewModel_Factory.create(checkoutRepositoryProvider, accountRepositoryProvider);
    this.boltAddressEditViewModelProvider = BoltAddressEditViewModel_Factory.create(accountRepositoryProvider);
    this.savedCardsViewModelProvider = SavedCardsViewModel_Factory.create(accountRepositoryProvider);
    this.addCardViewModelProvider = AddCardViewModel_Factory.create(accountRepositoryProvider);
    // builder(12) sizes the map for exactly the twelve put calls that follow. Some keys differ
    // from the class the provider builds: AddressSearchViewModel.class maps to the
    // CheckoutAddressSearchViewModel provider, and AddressViewModel.class maps to the
    // CheckoutAddressViewModel one. A lookup must therefore use the key class.
    // BoltCountriesListViewModel's factory takes no dependencies, so it is created inline.
    this.mapOfClassOfAndProviderOfViewModelProvider = (Provider) MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(12).put(BoltCheckoutViewModel.class, (Provider) boltCheckoutViewModelProvider).put(AddressSearchViewModel.class, (Provider) checkoutAddressSearchViewModelProvider).put(DebitCreditPaymentViewModel.class, (Provider) checkoutDebitCreditPaymentViewModelProvider).put(BoltCountriesListViewModel.class, (Provider) BoltCountriesListViewModel_Factory.create()).put(DeliveryViewModel.class, (Provider) deliveryViewModelProvider).put(PaymentViewModel.class, (Provider) paymentViewModelProvider).put(SavedAddressesListViewModel.class, (Provider) savedAddressesListViewModelProvider).put(AddressViewModel.class, (Provider) checkoutAddressViewModelProvider).put(ContactViewModel.class, (Provider) contactViewModelProvider).put(BoltAddressEditViewModel.class, (Provider) boltAddressEditViewModelProvider).put(SavedCardsViewModel.class, (Provider) savedCardsViewModelProvider).put(AddCardViewModel.class, (Provider) addCardViewModelProvider).build();
    // The factory itself is cached per graph, but the map it receives contains the unscoped view
    // model providers.
    this.viewModelFactoryProvider = DoubleCheck.provider((Provider<ViewModelFactory>) ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  // Sets the graph's single ViewModelFactory on the fragment.
  @Override
  public void inject(BoltFragment boltFragment) {
    injectBoltFragment(boltFragment);
  }

  // Sets the same cached ViewModelFactory on the activity, so activities and fragments share one
  // factory.
  @Override
  public void inject(BoltActivity boltActivity) {
    injectBoltActivity(boltActivity);
  }

  @Override
  public void inject(BoltCheckout boltCheckout) {
  }

  // Returns a new CheckoutRepository on every call, built from a new CheckoutApi and the cached
  // ApolloClient. Callers that need one shared instance must keep the reference themselves.
  @Override
  public CheckoutRepository checkoutRepository() {
    return new CheckoutRepository(checkoutApi(), this.provideApolloClientProvider.get());
  }

  private BoltFragment injectBoltFragment(BoltFragment instance) {
    // Calling get on the DoubleCheck provider builds the factory on the first injection and reuses
    // it afterwards.
    BoltFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private BoltActivity injectBoltActivity(BoltActivity instance) {
    BoltActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // Collects modules for build. Each setter rejects null with a NullPointerException and returns
  // the builder for chaining; calling a setter twice keeps the last value.
  public static final class Builder {
    private NetworkModule networkModule;

    private ConfigModule configModule;

    private PreferenceModule preferenceModule;

    private CoroutineContextModule coroutineContextModule;

    private ApolloModule apolloModule;

    private CryptoModule cryptoModule;

    private Builder() {
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public Builder preferenceModule(PreferenceModule preferenceModule) {
      this.preferenceModule = Preconditions.checkNotNull(preferenceModule);
      return this;
    }

    public Builder coroutineContextModule(CoroutineContextModule coroutineContextModule) {
      this.coroutineContextModule = Preconditions.checkNotNull(coroutineContextModule);
      return this;
    }

    public Builder apolloModule(ApolloModule apolloModule) {
      this.apolloModule = Preconditions.checkNotNull(apolloModule);
      return this;
    }

    public Builder cryptoModule(CryptoModule cryptoModule) {
      this.cryptoModule = Preconditions.checkNotNull(cryptoModule);
      return this;
    }

    /**
     * The network, config and preference modules have no default, so checkBuilderRequirement
     * throws IllegalStateException if any of them was not set.
     */
    public BoltCheckoutGraph build() {
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
      Preconditions.checkBuilderRequirement(preferenceModule, PreferenceModule.class);
      // The coroutine, Apollo and crypto modules are optional and are created with their
      // no-argument constructors when absent.
      if (coroutineContextModule == null) {
        this.coroutineContextModule = new CoroutineContextModule();
      }
      if (apolloModule == null) {
        this.apolloModule = new ApolloModule();
      }
      if (cryptoModule == null) {
        this.cryptoModule = new CryptoModule();
      }
      // Each build creates an independent graph with its own cached singletons, so two builds
      // share no clients or factories.
      return new DaggerBoltCheckoutGraph(networkModule, configModule, preferenceModule, coroutineContextModule, apolloModule, cryptoModule);
    }
  }
}
