/*
 * Turns the JSON response of the update-shipping-address mutation into typed
 * UpdateShippingAddressMutation models and writes those models back to JSON. Each nested object
 * has its own adapter, and the adapters call each other from Data downward: Data, the mutation
 * result, its option lists, their prices and addresses, and finally the shared fragment adapters.
 * Every fromJson first collects keys into nullable locals, then enforces the required ones, then
 * builds the model. Adapters that parse a fragment rewind the reader and read the same object a
 * second time. That rewind only works because their callers wrap them with obj(true), which
 * buffers the object first.
 */
package com.garvatro.graphql.generated.adapter

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.possibleTypes
import com.garvatro.graphql.generated.UpdateShippingAddressMutation
import com.garvatro.graphql.generated.fragment.FullAmountViewImpl_ResponseAdapter
import com.garvatro.graphql.generated.fragment.FullCustomNoticeViewImpl_ResponseAdapter
import com.garvatro.graphql.generated.fragment.FullStoreAddressViewImpl_ResponseAdapter
import com.garvatro.graphql.generated.type.DistanceUnit
import com.garvatro.graphql.generated.type.adapter.DistanceUnit_ResponseAdapter

/**
 * Holds no state of its own. It only groups one stateless adapter object per response type, so any
 * of them can be shared between calls and threads that each bring their own reader or writer.
 */
@StabilityInferred(parameters = 1)
object UpdateShippingAddressMutation_ResponseAdapter {

  /**
   * Adapter for the top-level response object, whose single required key holds the mutation
   * result.
   */
  @StabilityInferred(parameters = 0)
  object Data : Adapter<UpdateShippingAddressMutation.Data> {
    /**
     * The position of a name in this list is the index that selectName returns for it, so the when
     * branches below depend on this order; here "updateShippingAddress" maps to 0.
     */
    val RESPONSE_NAMES: List<String> = listOf("updateShippingAddress")

    /**
     * Reads the keys of the current object until selectName gives an index with no branch, then
     * rejects a response with no mutation result before building Data.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.Data {
      var _updateShippingAddress: UpdateShippingAddressMutation.UpdateShippingAddress? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(false) wraps the nested adapter without buffering, which is enough because
          // UpdateShippingAddress never rewinds the reader.
          0 -> _updateShippingAddress = UpdateShippingAddress.obj(false).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val updateShippingAddress = _updateShippingAddress

      // missingField never returns, since the smart cast of updateShippingAddress to non-null
      // below relies on that, so an absent or null result ends parsing here with an error naming
      // the key.
      if (updateShippingAddress == null) {
        missingField(reader, "updateShippingAddress")
      }

      return UpdateShippingAddressMutation.Data(
        updateShippingAddress = updateShippingAddress
      )
    }

    /**
     * Writes only the name and value; the enclosing obj wrapper or caller opens and closes the
     * JSON object around it.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.Data) {
      writer.name("updateShippingAddress")
      UpdateShippingAddress.obj(false).toJson(writer, customScalarAdapters, value.updateShippingAddress)
    }
  }

  /**
   * Adapter for the mutation result. It holds three option lists, a list of dynamic content, an
   * optional tax summary and three optional flags.
   */
  @StabilityInferred(parameters = 0)
  object UpdateShippingAddress : Adapter<UpdateShippingAddressMutation.UpdateShippingAddress> {
    /**
     * Index order drives the when branches below: for example "subTotalTax" is 4 and
     * "shouldUpdateOrder" is 7, so reordering this list without the branches would store values in
     * the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("shippingOptions", "inStorePickupOptions",
        "shipToStoreOptions", "dynamicContent", "subTotalTax", "isStoreLocation",
        "shouldFetchTax", "shouldUpdateOrder")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.UpdateShippingAddress {
      var _shippingOptions: List<UpdateShippingAddressMutation.ShippingOption>? = null
      var _inStorePickupOptions: List<UpdateShippingAddressMutation.InStorePickupOption>? = null
      var _shipToStoreOptions: List<UpdateShippingAddressMutation.ShipToStoreOption>? = null
      var _dynamicContent: List<UpdateShippingAddressMutation.DynamicContent>? = null
      var _subTotalTax: UpdateShippingAddressMutation.SubTotalTax? = null
      var _isStoreLocation: Boolean? = null
      var _shouldFetchTax: Boolean? = null
      var _shouldUpdateOrder: Boolean? = null
      // If a key appears twice, the later value overwrites the earlier one, because each matching
      // branch simply reassigns its local.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and applies the element adapter to each entry; an empty
          // array yields an empty list, which counts as present in the required check below.
          0 -> _shippingOptions = ShippingOption.obj(false).list().fromJson(reader, customScalarAdapters)
          1 -> _inStorePickupOptions = InStorePickupOption.obj(false).list().fromJson(reader, customScalarAdapters)
          2 -> _shipToStoreOptions = ShipToStoreOption.obj(false).list().fromJson(reader, customScalarAdapters)
          // DynamicContent is wrapped with obj(true) because its fromJson calls reader.rewind(),
          // which needs the element to be buffered first; the other lists here use obj(false)
          // since their adapters never rewind.
          3 -> _dynamicContent = DynamicContent.obj(true).list().fromJson(reader, customScalarAdapters)
          // nullable() lets an explicit JSON null pass through as null; a missing key also leaves
          // _subTotalTax null, so the model cannot tell those two cases apart.
          4 -> _subTotalTax = SubTotalTax.obj(false).nullable().fromJson(reader, customScalarAdapters)
          // The three flags share one pattern: absent or null both become null, and none of them
          // is checked after the loop.
          5 -> _isStoreLocation = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _shouldFetchTax = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> _shouldUpdateOrder = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The required checks run in source order, so when several keys are missing, the error names
      // the first one checked, here shippingOptions before inStorePickupOptions.
      val shippingOptions = _shippingOptions

      if (shippingOptions == null) {
        missingField(reader, "shippingOptions")
      }

      val inStorePickupOptions = _inStorePickupOptions

      if (inStorePickupOptions == null) {
        missingField(reader, "inStorePickupOptions")
      }

      val shipToStoreOptions = _shipToStoreOptions

      if (shipToStoreOptions == null) {
        missingField(reader, "shipToStoreOptions")
      }

      val dynamicContent = _dynamicContent

      if (dynamicContent == null) {
        missingField(reader, "dynamicContent")
      }

      // The four lists are smart-cast non-null by the checks above, while the optional values are
      // passed straight from their locals.
      return UpdateShippingAddressMutation.UpdateShippingAddress(
        shippingOptions = shippingOptions,
        inStorePickupOptions = inStorePickupOptions,
        shipToStoreOptions = shipToStoreOptions,
        dynamicContent = dynamicContent,
        subTotalTax = _subTotalTax,
        isStoreLocation = _isStoreLocation,
        shouldFetchTax = _shouldFetchTax,
        shouldUpdateOrder = _shouldUpdateOrder
      )
    }

    /**
     * Writes every key in RESPONSE_NAMES order, including optional ones whose value is null, so
     * the output always has all eight names. Each value uses the same adapter chain that fromJson
     * reads it with.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.UpdateShippingAddress) {
      writer.name("shippingOptions")
      ShippingOption.obj(false).list().toJson(writer, customScalarAdapters, value.shippingOptions)
      writer.name("inStorePickupOptions")
      InStorePickupOption.obj(false).list().toJson(writer, customScalarAdapters, value.inStorePickupOptions)
      writer.name("shipToStoreOptions")
      ShipToStoreOption.obj(false).list().toJson(writer, customScalarAdapters, value.shipToStoreOptions)
      writer.name("dynamicContent")
      // Must keep obj(true) to match fromJson, so the same wrapper settings apply to both reading
      // and writing a DynamicContent element.
      DynamicContent.obj(true).list().toJson(writer, customScalarAdapters, value.dynamicContent)
      writer.name("subTotalTax")
      SubTotalTax.obj(false).nullable().toJson(writer, customScalarAdapters, value.subTotalTax)
      writer.name("isStoreLocation")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isStoreLocation)
      writer.name("shouldFetchTax")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.shouldFetchTax)
      writer.name("shouldUpdateOrder")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.shouldUpdateOrder)
    }
  }

  /**
   * Adapter for one home-delivery option: three amounts, required identifying strings, two
   * required description lists and several optional values.
   */
  @StabilityInferred(parameters = 0)
  object ShippingOption : Adapter<UpdateShippingAddressMutation.ShippingOption> {
    /**
     * Twelve names map to indexes 0 through 11; for example "descriptionView" is 8 and "default"
     * is 10, matching the branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("cost", "tax", "displayPrice", "shippingMethod",
        "reference", "signature", "estimatedDeliveryDate", "discountedByMembership",
        "descriptionView", "descriptionTooltips", "default", "isStaticShipping")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.ShippingOption {
      var _cost: UpdateShippingAddressMutation.Cost? = null
      var _tax: UpdateShippingAddressMutation.Tax? = null
      var _displayPrice: UpdateShippingAddressMutation.DisplayPrice? = null
      var _shippingMethod: String? = null
      var _reference: String? = null
      var _signature: String? = null
      var _estimatedDeliveryDate: String? = null
      var _discountedByMembership: Boolean? = null
      var _descriptionView: List<UpdateShippingAddressMutation.DescriptionView>? = null
      var _descriptionTooltips: List<UpdateShippingAddressMutation.DescriptionTooltip>? = null
      var _default: Boolean? = null
      var _isStaticShipping: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Cost, Tax and DisplayPrice adapters each rewind to read a fragment, so every one of
          // them is wrapped with obj(true).
          0 -> _cost = Cost.obj(true).fromJson(reader, customScalarAdapters)
          // Tax is the only amount that may be null or absent here; nullable() is applied outside
          // the buffering wrapper, so a JSON null is returned as null before any object read
          // starts.
          1 -> _tax = Tax.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> _displayPrice = DisplayPrice.obj(true).fromJson(reader, customScalarAdapters)
          // shippingMethod, reference and signature use the non-nullable StringAdapter and are
          // checked as required after the loop.
          3 -> _shippingMethod = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _reference = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _signature = StringAdapter.fromJson(reader, customScalarAdapters)
          // estimatedDeliveryDate is optional, so a null or missing value goes into the model as
          // null with no check.
          6 -> _estimatedDeliveryDate = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          7 -> _discountedByMembership = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          8 -> _descriptionView = DescriptionView.obj(false).list().fromJson(reader,
              customScalarAdapters)
          9 -> _descriptionTooltips = DescriptionTooltip.obj(false).list().fromJson(reader,
              customScalarAdapters)
          10 -> _default = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> _isStaticShipping = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Seven required values are checked in order: cost, displayPrice, shippingMethod, reference,
      // signature, descriptionView, descriptionTooltips. tax, estimatedDeliveryDate and the three
      // flags are allowed to stay null.
      val cost = _cost

      if (cost == null) {
        missingField(reader, "cost")
      }

      val displayPrice = _displayPrice

      if (displayPrice == null) {
        missingField(reader, "displayPrice")
      }

      val shippingMethod = _shippingMethod

      if (shippingMethod == null) {
        missingField(reader, "shippingMethod")
      }

      val reference = _reference

      if (reference == null) {
        missingField(reader, "reference")
      }

      val signature = _signature

      if (signature == null) {
        missingField(reader, "signature")
      }

      val descriptionView = _descriptionView

      if (descriptionView == null) {
        missingField(reader, "descriptionView")
      }

      val descriptionTooltips = _descriptionTooltips

      if (descriptionTooltips == null) {
        missingField(reader, "descriptionTooltips")
      }

      // The result passes the checked values and the raw optional locals directly into the
      // constructor. Each list stays in the order the response gave it.
      return UpdateShippingAddressMutation.ShippingOption(
        cost = cost,
        tax = _tax,
        displayPrice = displayPrice,
        shippingMethod = shippingMethod,
        reference = reference,
        signature = signature,
        estimatedDeliveryDate = _estimatedDeliveryDate,
        discountedByMembership = _discountedByMembership,
        descriptionView = descriptionView,
        descriptionTooltips = descriptionTooltips,
        default = _default,
        isStaticShipping = _isStaticShipping
      )
    }

    /**
     * Output order follows RESPONSE_NAMES, and each value is written with the same wrapper
     * settings as in fromJson, so a written option can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.ShippingOption) {
      writer.name("cost")
      Cost.obj(true).toJson(writer, customScalarAdapters, value.cost)
      writer.name("tax")
      Tax.obj(true).nullable().toJson(writer, customScalarAdapters, value.tax)
      writer.name("displayPrice")
      DisplayPrice.obj(true).toJson(writer, customScalarAdapters, value.displayPrice)
      writer.name("shippingMethod")
      StringAdapter.toJson(writer, customScalarAdapters, value.shippingMethod)
      writer.name("reference")
      StringAdapter.toJson(writer, customScalarAdapters, value.reference)
      writer.name("signature")
      StringAdapter.toJson(writer, customScalarAdapters, value.signature)
      writer.name("estimatedDeliveryDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.estimatedDeliveryDate)
      writer.name("discountedByMembership")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.discountedByMembership)
      writer.name("descriptionView")
      DescriptionView.obj(false).list().toJson(writer, customScalarAdapters, value.descriptionView)
      writer.name("descriptionTooltips")
      DescriptionTooltip.obj(false).list().toJson(writer, customScalarAdapters, value.descriptionTooltips)
      writer.name("default")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.default)
      writer.name("isStaticShipping")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isStaticShipping)
    }
  }

  /**
   * Adapter for an amount object whose contents come from the FullAmountView fragment. Only
   * __typename is read directly; the fragment adapter then reads the whole buffered object again.
   */
  @StabilityInferred(parameters = 0)
  object Cost : Adapter<UpdateShippingAddressMutation.Cost> {
    /**
     * Only __typename is listed, so the loop ignores the amount's other keys; the fragment adapter
     * picks them up after the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.Cost {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Returns the buffered reader to the start of this object, so the fragment adapter sees
      // every key, including __typename and those the loop passed over. This relies on the caller
      // wrapping the adapter with obj(true).
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)

      // Checked only after the fragment has been read, so a missing __typename still costs a full
      // fragment parse before the error is raised.
      if (__typename == null) {
        missingField(reader, "__typename")
      }

      return UpdateShippingAddressMutation.Cost(
        __typename = __typename,
        fullAmountView = fullAmountView
      )
    }

    /**
     * The fragment's fields are written straight into the same object after __typename, with no
     * name of their own, matching how fromJson reads them from that single object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.Cost) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters, value.fullAmountView)
    }
  }

  /**
   * Adapter for a delivery option's optional tax amount. It uses the same __typename-then-rewind
   * pattern as Cost, and its caller adds nullable() outside obj(true).
   */
  @StabilityInferred(parameters = 0)
  object Tax : Adapter<UpdateShippingAddressMutation.Tax> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.Tax {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinds for the same reason as in Cost: FullAmountView must start at the first key of the
      // buffered object.
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)

      if (__typename == null) {
        missingField(reader, "__typename")
      }

      return UpdateShippingAddressMutation.Tax(
        __typename = __typename,
        fullAmountView = fullAmountView
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.Tax) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters, value.fullAmountView)
    }
  }

  /**
   * Adapter for a delivery option's display price, required by its caller. It reads __typename,
   * rewinds and parses the FullAmountView fragment.
   */
  @StabilityInferred(parameters = 0)
  object DisplayPrice : Adapter<UpdateShippingAddressMutation.DisplayPrice> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.DisplayPrice {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without this rewind, the fragment adapter would start after the keys already consumed by
      // the loop and could miss fields.
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)

      if (__typename == null) {
        missingField(reader, "__typename")
      }

      return UpdateShippingAddressMutation.DisplayPrice(
        __typename = __typename,
        fullAmountView = fullAmountView
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.DisplayPrice) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters, value.fullAmountView)
    }
  }

  /**
   * Adapter for one description entry with a required flag and required text; it never rewinds,
   * which is why its caller uses obj(false).
   */
  @StabilityInferred(parameters = 0)
  object DescriptionView : Adapter<UpdateShippingAddressMutation.DescriptionView> {
    val RESPONSE_NAMES: List<String> = listOf("isHtml", "content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.DescriptionView {
      var _isHtml: Boolean? = null
      var _content: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter is the non-nullable variant, unlike the NullableBooleanAdapter used for
          // optional flags elsewhere, and isHtml is enforced as required below.
          0 -> _isHtml = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _content = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // isHtml is checked before content, so an entry missing both is reported as missing isHtml.
      val isHtml = _isHtml

      if (isHtml == null) {
        missingField(reader, "isHtml")
      }

      val content = _content

      if (content == null) {
        missingField(reader, "content")
      }

      return UpdateShippingAddressMutation.DescriptionView(
        isHtml = isHtml,
        content = content
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.DescriptionView) {
      writer.name("isHtml")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isHtml)
      writer.name("content")
      StringAdapter.toJson(writer, customScalarAdapters, value.content)
    }
  }

  /**
   * Adapter for one tooltip entry with a required integer target and required text; read without
   * buffering.
   */
  @StabilityInferred(parameters = 0)
  object DescriptionTooltip : Adapter<UpdateShippingAddressMutation.DescriptionTooltip> {
    val RESPONSE_NAMES: List<String> = listOf("target", "htmlContent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.DescriptionTooltip {
      var _target: Int? = null
      var _htmlContent: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter parses the value as a Kotlin Int, with no custom scalar mapping involved.
          0 -> _target = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _htmlContent = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required; target is checked first, so an entry missing both reports
      // "target".
      val target = _target

      if (target == null) {
        missingField(reader, "target")
      }

      val htmlContent = _htmlContent

      if (htmlContent == null) {
        missingField(reader, "htmlContent")
      }

      return UpdateShippingAddressMutation.DescriptionTooltip(
        target = target,
        htmlContent = htmlContent
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.DescriptionTooltip) {
      writer.name("target")
      IntAdapter.toJson(writer, customScalarAdapters, value.target)
      writer.name("htmlContent")
      StringAdapter.toJson(writer, customScalarAdapters, value.htmlContent)
    }
  }

  /**
   * Adapter for one in-store pickup option: three amounts, store details, a distance with its unit
   * and a required pickup address.
   */
  @StabilityInferred(parameters = 0)
  object InStorePickupOption : Adapter<UpdateShippingAddressMutation.InStorePickupOption> {
    /**
     * Indexes 0 to 8 follow this order; for example "distance" is 5, "distanceUnit" is 6 and
     * "pickupAddress" is 8.
     */
    val RESPONSE_NAMES: List<String> = listOf("cost", "tax", "displayPrice", "signature",
        "storeName", "distance", "distanceUnit", "reference", "pickupAddress")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.InStorePickupOption {
      var _cost: UpdateShippingAddressMutation.Cost1? = null
      var _tax: UpdateShippingAddressMutation.Tax1? = null
      var _displayPrice: UpdateShippingAddressMutation.DisplayPrice1? = null
      var _signature: String? = null
      var _storeName: String? = null
      var _distance: Double? = null
      var _distanceUnit: DistanceUnit? = null
      var _reference: String? = null
      var _pickupAddress: UpdateShippingAddressMutation.PickupAddress? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Cost1, Tax1 and DisplayPrice1 are this option's own amount adapters and all rewind, so
          // each is wrapped with obj(true).
          0 -> _cost = Cost1.obj(true).fromJson(reader, customScalarAdapters)
          1 -> _tax = Tax1.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          2 -> _displayPrice = DisplayPrice1.obj(true).fromJson(reader,
              customScalarAdapters)
          3 -> _signature = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _storeName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // distance is a required Double, read with DoubleAdapter and checked after the loop.
          5 -> _distance = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // The unit is parsed into the DistanceUnit type by its own response adapter and is
          // required.
          6 -> _distanceUnit = DistanceUnit_ResponseAdapter.fromJson(reader, customScalarAdapters)
          7 -> _reference = StringAdapter.fromJson(reader, customScalarAdapters)
          // PickupAddress rewinds to read a store-address fragment, so it needs the buffered
          // obj(true) wrapper.
          8 -> _pickupAddress = PickupAddress.obj(true).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Seven values are required here: cost, displayPrice, signature, distance, distanceUnit,
      // reference and pickupAddress. tax and storeName may stay null.
      val cost = _cost

      if (cost == null) {
        missingField(reader, "cost")
      }

      val displayPrice = _displayPrice

      if (displayPrice == null) {
        missingField(reader, "displayPrice")
      }

      val signature = _signature

      if (signature == null) {
        missingField(reader, "signature")
      }

      val distance = _distance

      if (distance == null) {
        missingField(reader, "distance")
      }

      val distanceUnit = _distanceUnit

      if (distanceUnit == null) {
        missingField(reader, "distanceUnit")
      }

      val reference = _reference

      if (reference == null) {
        missingField(reader, "reference")
      }

      val pickupAddress = _pickupAddress

      if (pickupAddress == null) {
        missingField(reader, "pickupAddress")
      }

      // storeName and tax come straight from their locals, so either may be null in the built
      // option.
      return UpdateShippingAddressMutation.InStorePickupOption(
        cost = cost,
        tax = _tax,
        displayPrice = displayPrice,
        signature = signature,
        storeName = _storeName,
        distance = distance,
        distanceUnit = distanceUnit,
        reference = reference,
        pickupAddress = pickupAddress
      )
    }

    /**
     * Mirrors fromJson key for key, in the same order and with the same wrappers, so the written
     * object can be read back.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.InStorePickupOption) {
      writer.name("cost")
      Cost1.obj(true).toJson(writer, customScalarAdapters, value.cost)
      writer.name("tax")
      Tax1.obj(true).nullable().toJson(writer, customScalarAdapters, value.tax)
      writer.name("displayPrice")
      DisplayPrice1.obj(true).toJson(writer, customScalarAdapters, value.displayPrice)
      writer.name("signature")
      StringAdapter.toJson(writer, customScalarAdapters, value.signature)
      writer.name("storeName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.storeName)
      writer.name("distance")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.distance)
      writer.name("distanceUnit")
      DistanceUnit_ResponseAdapter.toJson(writer, customScalarAdapters, value.distanceUnit)
      writer.name("reference")
      StringAdapter.toJson(writer, customScalarAdapters, value.reference)
      writer.name("pickupAddress")
      PickupAddress.obj(true).toJson(writer, customScalarAdapters, value.pickupAddress)
    }
  }

  /**
   * Pickup option's cost amount. It has the same structure as Cost but a separate model type, read
   * through the FullAmountView fragment after a rewind.
   */
  @StabilityInferred(parameters = 0)
  object Cost1 : Adapter<UpdateShippingAddressMutation.Cost1> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.Cost1 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The rewind lets FullAmountView read the buffered cost object from its first key.
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)

      if (__typename == null) {
        missingField(reader, "__typename")
      }

      return UpdateShippingAddressMutation.Cost1(
        __typename = __typename,
        fullAmountView = fullAmountView
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.Cost1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters, value.fullAmountView)
    }
  }

  /**
   * Pickup option's tax amount, read through FullAmountView; its caller may yield null before this
   * adapter runs.
   */
  @StabilityInferred(parameters = 0)
  object Tax1 : Adapter<UpdateShippingAddressMutation.Tax1> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.Tax1 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment adapter needs the whole object again, so the reader goes back to its start.
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)

      if (__typename == null) {
        missingField(reader, "__typename")
      }

      return UpdateShippingAddressMutation.Tax1(
        __typename = __typename,
        fullAmountView = fullAmountView
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.Tax1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters, value.fullAmountView)
    }
  }

  /**
   * Pickup option's display price, required by its caller and read through FullAmountView.
   */
  @StabilityInferred(parameters = 0)
  object DisplayPrice1 : Adapter<UpdateShippingAddressMutation.DisplayPrice1> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.DisplayPrice1 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The rewind makes the keys skipped by the __typename loop available to the fragment
      // adapter.
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)

      if (__typename == null) {
        missingField(reader, "__typename")
      }

      return UpdateShippingAddressMutation.DisplayPrice1(
        __typename = __typename,
        fullAmountView = fullAmountView
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.DisplayPrice1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters, value.fullAmountView)
    }
  }

  /**
   * Adapter for the pickup store's address. Only __typename is read directly; all other fields
   * come from the FullStoreAddressView fragment.
   */
  @StabilityInferred(parameters = 0)
  object PickupAddress : Adapter<UpdateShippingAddressMutation.PickupAddress> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.PickupAddress {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Back to the start of the buffered address, so FullStoreAddressView parses the complete
      // object and not just what is left after __typename.
      reader.rewind()
      val fullStoreAddressView =
          FullStoreAddressViewImpl_ResponseAdapter.FullStoreAddressView.fromJson(reader,
          customScalarAdapters)

      if (__typename == null) {
        missingField(reader, "__typename")
      }

      return UpdateShippingAddressMutation.PickupAddress(
        __typename = __typename,
        fullStoreAddressView = fullStoreAddressView
      )
    }

    /**
     * The store-address fragment fields are merged into this object right after __typename,
     * mirroring the single-object layout fromJson expects.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.PickupAddress) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FullStoreAddressViewImpl_ResponseAdapter.FullStoreAddressView.toJson(writer,
          customScalarAdapters, value.fullStoreAddressView)
    }
  }

  /**
   * Adapter for one ship-to-store option. Its layout follows InStorePickupOption, except that the
   * store address is under "address" and there is an extra optional "description".
   */
  @StabilityInferred(parameters = 0)
  object ShipToStoreOption : Adapter<UpdateShippingAddressMutation.ShipToStoreOption> {
    /**
     * Ten names give indexes 0 to 9; "address" is 8 and "description" is 9, the two slots that
     * differ from the pickup option.
     */
    val RESPONSE_NAMES: List<String> = listOf("cost", "tax", "displayPrice", "signature",
        "storeName", "distance", "distanceUnit", "reference", "address", "description")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.ShipToStoreOption {
      var _cost: UpdateShippingAddressMutation.Cost2? = null
      var _tax: UpdateShippingAddressMutation.Tax2? = null
      var _displayPrice: UpdateShippingAddressMutation.DisplayPrice2? = null
      var _signature: String? = null
      var _storeName: String? = null
      var _distance: Double? = null
      var _distanceUnit: DistanceUnit? = null
      var _reference: String? = null
      var _address: UpdateShippingAddressMutation.Address? = null
      var _description: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This option's amounts use the Cost2, Tax2 and DisplayPrice2 adapters, each buffered
          // because they rewind.
          0 -> _cost = Cost2.obj(true).fromJson(reader, customScalarAdapters)
          1 -> _tax = Tax2.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          2 -> _displayPrice = DisplayPrice2.obj(true).fromJson(reader,
              customScalarAdapters)
          3 -> _signature = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _storeName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _distance = DoubleAdapter.fromJson(reader, customScalarAdapters)
          6 -> _distanceUnit = DistanceUnit_ResponseAdapter.fromJson(reader, customScalarAdapters)
          7 -> _reference = StringAdapter.fromJson(reader, customScalarAdapters)
          // Address rewinds to read the store-address fragment, so obj(true) is required here.
          8 -> _address = Address.obj(true).fromJson(reader, customScalarAdapters)
          // description is optional and not checked, so an absent key leaves it null.
          9 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Required here are cost, displayPrice, signature, distance, distanceUnit, reference and
      // address, checked in that order; tax, storeName and description may be null.
      val cost = _cost

      if (cost == null) {
        missingField(reader, "cost")
      }

      val displayPrice = _displayPrice

      if (displayPrice == null) {
        missingField(reader, "displayPrice")
      }

      val signature = _signature

      if (signature == null) {
        missingField(reader, "signature")
      }

      val distance = _distance

      if (distance == null) {
        missingField(reader, "distance")
      }

      val distanceUnit = _distanceUnit

      if (distanceUnit == null) {
        missingField(reader, "distanceUnit")
      }

      val reference = _reference

      if (reference == null) {
        missingField(reader, "reference")
      }

      val address = _address

      if (address == null) {
        missingField(reader, "address")
      }

      // Builds the option from the checked values plus the three optional locals as they were
      // read.
      return UpdateShippingAddressMutation.ShipToStoreOption(
        cost = cost,
        tax = _tax,
        displayPrice = displayPrice,
        signature = signature,
        storeName = _storeName,
        distance = distance,
        distanceUnit = distanceUnit,
        reference = reference,
        address = address,
        description = _description
      )
    }

    /**
     * Writes all ten keys in RESPONSE_NAMES order, including description when it is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.ShipToStoreOption) {
      writer.name("cost")
      Cost2.obj(true).toJson(writer, customScalarAdapters, value.cost)
      writer.name("tax")
      Tax2.obj(true).nullable().toJson(writer, customScalarAdapters, value.tax)
      writer.name("displayPrice")
      DisplayPrice2.obj(true).toJson(writer, customScalarAdapters, value.displayPrice)
      writer.name("signature")
      StringAdapter.toJson(writer, customScalarAdapters, value.signature)
      writer.name("storeName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.storeName)
      writer.name("distance")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.distance)
      writer.name("distanceUnit")
      DistanceUnit_ResponseAdapter.toJson(writer, customScalarAdapters, value.distanceUnit)
      writer.name("reference")
      StringAdapter.toJson(writer, customScalarAdapters, value.reference)
      writer.name("address")
      Address.obj(true).toJson(writer, customScalarAdapters, value.address)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * Ship-to-store cost amount, parsed by reading __typename, rewinding and handing the object to
   * FullAmountView.
   */
  @StabilityInferred(parameters = 0)
  object Cost2 : Adapter<UpdateShippingAddressMutation.Cost2> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.Cost2 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The rewind is what lets FullAmountView see the cost fields the __typename loop skipped.
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)

      if (__typename == null) {
        missingField(reader, "__typename")
      }

      return UpdateShippingAddressMutation.Cost2(
        __typename = __typename,
        fullAmountView = fullAmountView
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.Cost2) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters, value.fullAmountView)
    }
  }

  /**
   * Ship-to-store tax amount, read through FullAmountView; nullability is handled by the caller's
   * nullable() wrapper.
   */
  @StabilityInferred(parameters = 0)
  object Tax2 : Adapter<UpdateShippingAddressMutation.Tax2> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.Tax2 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment adapter reads the whole buffered tax object from its first key.
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)

      if (__typename == null) {
        missingField(reader, "__typename")
      }

      return UpdateShippingAddressMutation.Tax2(
        __typename = __typename,
        fullAmountView = fullAmountView
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.Tax2) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters, value.fullAmountView)
    }
  }

  /**
   * Ship-to-store display price, required by its caller and read through FullAmountView.
   */
  @StabilityInferred(parameters = 0)
  object DisplayPrice2 : Adapter<UpdateShippingAddressMutation.DisplayPrice2> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.DisplayPrice2 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The rewind is needed so the fragment read starts at the beginning of the buffered object.
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)

      if (__typename == null) {
        missingField(reader, "__typename")
      }

      return UpdateShippingAddressMutation.DisplayPrice2(
        __typename = __typename,
        fullAmountView = fullAmountView
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.DisplayPrice2) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters, value.fullAmountView)
    }
  }

  /**
   * Store address of a ship-to-store option, read through the FullStoreAddressView fragment in the
   * same way as PickupAddress.
   */
  @StabilityInferred(parameters = 0)
  object Address : Adapter<UpdateShippingAddressMutation.Address> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.Address {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Back to the start of the buffered address object before the fragment adapter reads it.
      reader.rewind()
      val fullStoreAddressView =
          FullStoreAddressViewImpl_ResponseAdapter.FullStoreAddressView.fromJson(reader,
          customScalarAdapters)

      if (__typename == null) {
        missingField(reader, "__typename")
      }

      return UpdateShippingAddressMutation.Address(
        __typename = __typename,
        fullStoreAddressView = fullStoreAddressView
      )
    }

    /**
     * Writes __typename, then the store-address fragment's fields into the same object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.Address) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FullStoreAddressViewImpl_ResponseAdapter.FullStoreAddressView.toJson(writer,
          customScalarAdapters, value.fullStoreAddressView)
    }
  }

  /**
   * Adapter for one dynamic content entry. Its FullCustomNoticeView fragment is parsed only when
   * the entry's __typename matches, so the result may carry just a type name.
   */
  @StabilityInferred(parameters = 0)
  object DynamicContent : Adapter<UpdateShippingAddressMutation.DynamicContent> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.DynamicContent {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Unlike the missingField checks elsewhere, this throws IllegalStateException right away.
      // __typename must be known before the type condition below can be evaluated.
      checkNotNull(__typename) { "__typename was not found" }
      // possibleTypes("CustomNotice") is true only when __typename is "CustomNotice". For example,
      // an entry typed "CustomNotice" gets a parsed notice, while any other type name gets null.
      val fullCustomNoticeView = if(possibleTypes("CustomNotice").evaluate(
          customScalarAdapters.falseVariables, __typename,
          customScalarAdapters.deferredFragmentIdentifiers, null)) {
        // The rewind happens only inside the matching branch, so non-matching entries are never
        // read a second time.
        reader.rewind()
        FullCustomNoticeViewImpl_ResponseAdapter.FullCustomNoticeView.fromJson(reader,
            customScalarAdapters)
      } else {
        // For other types the fragment is null and the entry keeps only its type name; the
        // remaining keys were skipped by the loop.
        null
      }

      return UpdateShippingAddressMutation.DynamicContent(
        __typename = __typename,
        fullCustomNoticeView = fullCustomNoticeView
      )
    }

    /**
     * The fragment's fields are written only when it is present, so an entry of another type is
     * written back as just its __typename.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.DynamicContent) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.fullCustomNoticeView != null) {
        FullCustomNoticeViewImpl_ResponseAdapter.FullCustomNoticeView.toJson(writer,
            customScalarAdapters, value.fullCustomNoticeView)
      }
    }
  }

  /**
   * Adapter for the tax summary: a required integer rate, a required amount and a required list of
   * per-item taxes. It never rewinds, so the caller uses obj(false).
   */
  @StabilityInferred(parameters = 0)
  object SubTotalTax : Adapter<UpdateShippingAddressMutation.SubTotalTax> {
    val RESPONSE_NAMES: List<String> = listOf("rate", "amount", "items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.SubTotalTax {
      var _rate: Int? = null
      var _amount: UpdateShippingAddressMutation.Amount? = null
      var _items: List<UpdateShippingAddressMutation.Item>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // rate is a non-null Int; it is checked with the other two fields after the loop.
          0 -> _rate = IntAdapter.fromJson(reader, customScalarAdapters)
          // Amount reads a fragment after rewinding, so it is wrapped with obj(true).
          1 -> _amount = Amount.obj(true).fromJson(reader, customScalarAdapters)
          // Item never rewinds, so its elements use obj(false); an empty array still counts as
          // present.
          2 -> _items = Item.obj(false).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // All three fields are required and checked in order rate, amount, items, so the first one
      // absent is the one reported.
      val rate = _rate

      if (rate == null) {
        missingField(reader, "rate")
      }

      val amount = _amount

      if (amount == null) {
        missingField(reader, "amount")
      }

      val items = _items

      if (items == null) {
        missingField(reader, "items")
      }

      return UpdateShippingAddressMutation.SubTotalTax(
        rate = rate,
        amount = amount,
        items = items
      )
    }

    /**
     * Writes rate, amount and items in the order of RESPONSE_NAMES, with the same wrappers as
     * fromJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.SubTotalTax) {
      writer.name("rate")
      IntAdapter.toJson(writer, customScalarAdapters, value.rate)
      writer.name("amount")
      Amount.obj(true).toJson(writer, customScalarAdapters, value.amount)
      writer.name("items")
      Item.obj(false).list().toJson(writer, customScalarAdapters, value.items)
    }
  }

  /**
   * Total tax amount, parsed through the FullAmountView fragment after reading __typename and
   * rewinding.
   */
  @StabilityInferred(parameters = 0)
  object Amount : Adapter<UpdateShippingAddressMutation.Amount> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.Amount {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding lets FullAmountView read every key of the buffered amount object.
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)

      if (__typename == null) {
        missingField(reader, "__typename")
      }

      return UpdateShippingAddressMutation.Amount(
        __typename = __typename,
        fullAmountView = fullAmountView
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.Amount) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters, value.fullAmountView)
    }
  }

  /**
   * Adapter for one tax line holding just a required tax amount; it needs no buffering itself.
   */
  @StabilityInferred(parameters = 0)
  object Item : Adapter<UpdateShippingAddressMutation.Item> {
    val RESPONSE_NAMES: List<String> = listOf("taxAmount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.Item {
      var _taxAmount: UpdateShippingAddressMutation.TaxAmount? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // TaxAmount rewinds to read its fragment, so even inside an unbuffered Item its own
          // object must be buffered with obj(true).
          0 -> _taxAmount = TaxAmount.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An item without taxAmount, or with a null one, ends parsing with a missing-field error.
      val taxAmount = _taxAmount

      if (taxAmount == null) {
        missingField(reader, "taxAmount")
      }

      return UpdateShippingAddressMutation.Item(
        taxAmount = taxAmount
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.Item) {
      writer.name("taxAmount")
      TaxAmount.obj(true).toJson(writer, customScalarAdapters, value.taxAmount)
    }
  }

  /**
   * Tax amount of one item, read through the FullAmountView fragment in the same way as the other
   * amount adapters.
   */
  @StabilityInferred(parameters = 0)
  object TaxAmount : Adapter<UpdateShippingAddressMutation.TaxAmount> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateShippingAddressMutation.TaxAmount {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment adapter starts from the first key of the buffered object, which is why the
      // caller buffers it.
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)

      if (__typename == null) {
        missingField(reader, "__typename")
      }

      return UpdateShippingAddressMutation.TaxAmount(
        __typename = __typename,
        fullAmountView = fullAmountView
      )
    }

    /**
     * Writes __typename and then the amount fragment's fields into the same JSON object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdateShippingAddressMutation.TaxAmount) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters, value.fullAmountView)
    }
  }
}
