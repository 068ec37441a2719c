package com.google.firebase.icing;

public final class R {
    private R() {
    }
    public static final class attr {
        private attr() {
        }
        public static final int allowShortcuts = 2130968624;
        public static final int contentProviderUri = 2130968850;
        public static final int corpusId = 2130968867;
        public static final int corpusVersion = 2130968868;
        public static final int defaultIntentAction = 2130968894;
        public static final int defaultIntentActivity = 2130968895;
        public static final int defaultIntentData = 2130968896;
        public static final int documentMaxAgeSecs = 2130968911;
        public static final int featureType = 2130968989;
        public static final int indexPrefixes = 2130969073;
        public static final int inputEnabled = 2130969080;
        public static final int noIndex = 2130969321;
        public static final int paramName = 2130969345;
        public static final int paramValue = 2130969346;
        public static final int perAccountTemplate = 2130969354;
        public static final int schemaOrgProperty = 2130969416;
        public static final int schemaOrgType = 2130969417;
        public static final int searchEnabled = 2130969427;
        public static final int searchLabel = 2130969430;
        public static final int sectionContent = 2130969432;
        public static final int sectionFormat = 2130969433;
        public static final int sectionId = 2130969434;
        public static final int sectionType = 2130969435;
        public static final int sectionWeight = 2130969436;
        public static final int semanticallySearchable = 2130969443;
        public static final int settingsDescription = 2130969445;
        public static final int sourceClass = 2130969480;
        public static final int subsectionSeparator = 2130969516;
        public static final int toAddressesSection = 2130969647;
        public static final int trimmable = 2130969678;
        public static final int userInputSection = 2130969687;
        public static final int userInputTag = 2130969688;
        public static final int userInputValue = 2130969689;
    }
    public static final class id {
        private id() {
        }
        public static final int contact = 2131362075;
        public static final int date = 2131362105;
        public static final int demote_common_words = 2131362112;
        public static final int demote_rfc822_hostnames = 2131362113;
        public static final int email = 2131362157;
        public static final int html = 2131362289;
        public static final int icon_uri = 2131362294;
        public static final int index_entity_types = 2131362307;
        public static final int instant_message = 2131362310;
        public static final int intent_action = 2131362311;
        public static final int intent_activity = 2131362312;
        public static final int intent_data = 2131362313;
        public static final int intent_data_id = 2131362314;
        public static final int intent_extra_data = 2131362315;
        public static final int large_icon_uri = 2131362334;
        public static final int match_global_nicknames = 2131362358;
        public static final int omnibox_title_section = 2131362498;
        public static final int omnibox_url_section = 2131362499;
        public static final int plain = 2131362534;
        public static final int rfc822 = 2131362573;
        public static final int text1 = 2131362704;
        public static final int text2 = 2131362705;
        public static final int thing_proto = 2131362726;
        public static final int url = 2131362769;
    }
    public static final class styleable {
        private styleable() {
        }
        public static final int[] AppDataSearch = new int[] {
        };
        public static final int[] Corpus = new int[] {
            R.attr.contentProviderUri,
            R.attr.corpusId,
            R.attr.corpusVersion,
            R.attr.documentMaxAgeSecs,
            R.attr.perAccountTemplate,
            R.attr.schemaOrgType,
            R.attr.semanticallySearchable,
            R.attr.trimmable
        };
        public static final int Corpus_contentProviderUri = 0;
        public static final int Corpus_corpusId = 1;
        public static final int Corpus_corpusVersion = 2;
        public static final int Corpus_documentMaxAgeSecs = 3;
        public static final int Corpus_perAccountTemplate = 4;
        public static final int Corpus_schemaOrgType = 5;
        public static final int Corpus_semanticallySearchable = 6;
        public static final int Corpus_trimmable = 7;
        public static final int[] FeatureParam = new int[] {
            R.attr.paramName,
            R.attr.paramValue
        };
        public static final int FeatureParam_paramName = 0;
        public static final int FeatureParam_paramValue = 1;
        public static final int[] GlobalSearch = new int[] {
            R.attr.defaultIntentAction,
            R.attr.defaultIntentActivity,
            R.attr.defaultIntentData,
            R.attr.searchEnabled,
            R.attr.searchLabel,
            R.attr.settingsDescription
        };
        public static final int GlobalSearch_defaultIntentAction = 0;
        public static final int GlobalSearch_defaultIntentActivity = 1;
        public static final int GlobalSearch_defaultIntentData = 2;
        public static final int GlobalSearch_searchEnabled = 3;
        public static final int GlobalSearch_searchLabel = 4;
        public static final int GlobalSearch_settingsDescription = 5;
        public static final int[] GlobalSearchCorpus = new int[] {
            R.attr.allowShortcuts
        };
        public static final int GlobalSearchCorpus_allowShortcuts = 0;
        public static final int[] GlobalSearchSection = new int[] {
            R.attr.sectionContent,
            R.attr.sectionType
        };
        public static final int GlobalSearchSection_sectionContent = 0;
        public static final int GlobalSearchSection_sectionType = 1;
        public static final int[] IMECorpus = new int[] {
            R.attr.inputEnabled,
            R.attr.sourceClass,
            R.attr.toAddressesSection,
            R.attr.userInputSection,
            R.attr.userInputTag,
            R.attr.userInputValue
        };
        public static final int IMECorpus_inputEnabled = 0;
        public static final int IMECorpus_sourceClass = 1;
        public static final int IMECorpus_toAddressesSection = 2;
        public static final int IMECorpus_userInputSection = 3;
        public static final int IMECorpus_userInputTag = 4;
        public static final int IMECorpus_userInputValue = 5;
        public static final int[] Section = new int[] {
            R.attr.indexPrefixes,
            R.attr.noIndex,
            R.attr.schemaOrgProperty,
            R.attr.sectionFormat,
            R.attr.sectionId,
            R.attr.sectionWeight,
            R.attr.subsectionSeparator
        };
        public static final int Section_indexPrefixes = 0;
        public static final int Section_noIndex = 1;
        public static final int Section_schemaOrgProperty = 2;
        public static final int Section_sectionFormat = 3;
        public static final int Section_sectionId = 4;
        public static final int Section_sectionWeight = 5;
        public static final int Section_subsectionSeparator = 6;
        public static final int[] SectionFeature = new int[] {
            R.attr.featureType
        };
        public static final int SectionFeature_featureType = 0;
    }
}
